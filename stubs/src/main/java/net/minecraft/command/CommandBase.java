// Stand-in for Minecraft 1.7.10's net.minecraft.command.CommandBase: defaults and helpers of commands.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public abstract class CommandBase implements ICommand {
    public int func_82362_a() { return 4; }

    public List<String> func_71514_a() { return null; }

    public boolean func_71519_b(ICommandSender sender) { return sender.func_70003_b(func_82362_a(), func_71517_b()); }

    public List<String> func_71516_a(ICommandSender sender, String[] args) { return null; }

    public boolean func_82358_a(String[] args, int index) { return false; }

    public static EntityPlayerMP func_71521_c(ICommandSender sender) {
        if (sender instanceof EntityPlayerMP) return (EntityPlayerMP) sender;
        // Plain CommandException here; the game throws PlayerNotFoundException.
        throw new CommandException("You must specify which player you wish to perform this action on.");
    }

    public static EntityPlayerMP func_82359_c(ICommandSender sender, String name) {
        // Names only here; the game also matches selectors such as @p.
        EntityPlayerMP p = MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(name);
        if (p == null) throw new CommandException("That player cannot be found");
        return p;
    }

    /** The options that start with the last argument, case ignored. */
    public static List<String> func_71530_a(String[] args, String... options) {
        String last = args[args.length - 1];
        List<String> l = new ArrayList<String>();
        for (String o : options) if (o.regionMatches(true, 0, last, 0, last.length())) l.add(o);
        return l;
    }
}
