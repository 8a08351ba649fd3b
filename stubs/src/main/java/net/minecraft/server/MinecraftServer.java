// Stand-in for Minecraft 1.7.10's net.minecraft.server.MinecraftServer: worlds, players, the command dispatcher and the console.
package net.minecraft.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.server.management.PlayerProfileCache;
import net.minecraft.server.management.ServerConfigurationManager;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;

public class MinecraftServer implements ICommandSender {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static MinecraftServer instance;

    public final File dir;
    public File worldDir;
    protected final PrintStream out;
    private final PlayerProfileCache profiles;
    private final ServerConfigurationManager players;
    private final Map<Integer, WorldServer> worlds = new HashMap<Integer, WorldServer>();
    private final Map<String, ICommand> commands = new TreeMap<String, ICommand>();

    public MinecraftServer(File dir, PrintStream out) {
        instance = this;
        this.dir = dir;
        this.out = out;
        dir.mkdirs();
        profiles = new PlayerProfileCache(new File(dir, "usercache.json"));
        players = new ServerConfigurationManager(this);
    }

    public static MinecraftServer func_71276_C() { return instance; }

    public ServerConfigurationManager func_71203_ab() { return players; }

    public PlayerProfileCache func_152358_ax() { return profiles; }

    public String[] func_71213_z() {
        String[] names = new String[players.field_72404_b.size()];
        for (int i = 0; i < names.length; i++) names[i] = players.field_72404_b.get(i).func_70005_c_();
        return names;
    }

    /** Worlds of any dimension are made on demand. */
    public WorldServer func_71218_a(int dim) {
        WorldServer w = worlds.get(dim);
        if (w == null) worlds.put(dim, w = new WorldServer(dim));
        return w;
    }

    public void print(String line) {
        out.println(line);
        out.flush();
    }

    // The console as a command sender: it may do anything.
    public String func_70005_c_() { return "Server"; }
    public void func_145747_a(IChatComponent message) { print("[Server] " + message.getUnformattedText()); }
    public boolean func_70003_b(int level, String command) { return true; }

    /** Under its name, and under each alias that no command has as its own name. */
    public void registerCommand(ICommand c) {
        commands.put(c.func_71517_b(), c);
        if (c.func_71514_a() == null) return;
        for (String a : c.func_71514_a()) {
            ICommand old = commands.get(a);
            if (old == null || !old.func_71517_b().equals(a)) commands.put(a, c);
        }
    }

    /** Strips one leading "/", finds the command, checks the sender, posts CommandEvent and runs it. */
    public void executeCommand(ICommandSender sender, String line) {
        // Selectors such as @p are not expanded here, unlike Minecraft's command handler, which
        // runs the command once for each matched player.
        String[] parts = (line.startsWith("/") ? line.substring(1) : line).split(" ");
        ICommand c = commands.get(parts[0]);
        try {
            if (c == null) throw new CommandException("Unknown command. Try /help for a list of commands");
            if (!c.func_71519_b(sender)) throw new CommandException("You do not have permission to use this command.");
            CommandEvent ev = new CommandEvent(c, sender, Arrays.copyOfRange(parts, 1, parts.length));
            // A cancelled event ends the command silently here; Minecraft's handler first throws
            // the event's exception when a listener has set one.
            if (MinecraftForge.EVENT_BUS.post(ev)) return;
            c.func_71515_b(sender, ev.parameters);
        } catch (WrongUsageException e) {
            // Messages here are plain English text; Minecraft sends translation keys such as
            // commands.generic.usage.
            sender.func_145747_a(new net.minecraft.util.ChatComponentText("§cUsage: " + e.getMessage()));
        } catch (CommandException e) {
            sender.func_145747_a(new net.minecraft.util.ChatComponentText("§c" + e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace(out);
            sender.func_145747_a(new net.minecraft.util.ChatComponentText("§cAn unknown error occurred while attempting to perform this command"));
        }
    }

    /** What the Tab key offers: command names for the first word, else the command's own completions. */
    public List<String> tabComplete(ICommandSender sender, String line) {
        String[] parts = (line.startsWith("/") ? line.substring(1) : line).split(" ", -1);
        List<String> l = new ArrayList<String>();
        if (parts.length == 1) {
            for (Map.Entry<String, ICommand> e : commands.entrySet()) {
                // The prefix match is case-sensitive here; Minecraft's
                // CommandBase.doesStringStartWith ignores case.
                if (e.getKey().startsWith(parts[0]) && e.getValue().func_71519_b(sender)) l.add(e.getKey());
            }
            return l;
        }
        ICommand c = commands.get(parts[0]);
        List<String> r = c == null || !c.func_71519_b(sender) ? null : c.func_71516_a(sender, Arrays.copyOfRange(parts, 1, parts.length));
        return r == null ? l : r;
    }

    public static <T> T readJson(File f, Type type) {
        if (!f.exists()) return null;
        try {
            return GSON.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), type);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void writeJson(File f, Object data) {
        try {
            Files.write(f.toPath(), GSON.toJson(data).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
