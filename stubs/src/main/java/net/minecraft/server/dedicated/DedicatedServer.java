// The start: a stand-in for Minecraft 1.7.10's dedicated server that loads the mod as FML does and takes console lines (the README lists them).
package net.minecraft.server.dedicated;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppedEvent;
import cpw.mods.fml.common.eventhandler.Event;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiIngameMenu;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityHanging;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntitySign;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.ChunkPosition;
import net.minecraft.world.Teleporter;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.EntityInteractEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.FillBucketEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.event.world.ExplosionEvent;
import serverutils.ranks.Ranks;

public class DedicatedServer extends MinecraftServer {
    public static final String MOD = "ru.calnera.core.HiTechCore";

    private final boolean client;

    public DedicatedServer(File dir, PrintStream out, boolean client) {
        super(dir, out);
        this.client = client;
    }

    /** Args: [server folder, default run] [--client]. Reads console lines until "stop" or the end of input. */
    public static void main(String[] args) throws Exception {
        File dir = new File(args.length > 0 && !args[0].startsWith("--") ? args[0] : "run");
        DedicatedServer s = new DedicatedServer(dir, System.out, Arrays.asList(args).contains("--client"));
        s.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String l;
        while ((l = in.readLine()) != null) if (!s.line(l)) return;
        s.stop();
    }

    /** Loads the mod (preInit and init once a JVM), then starts the world: ranks, save root, serverStarting. */
    public void start() throws Exception {
        Loader.loadMod(MOD, client, new File(dir, "config"));
        Ranks.load(new File(dir, "ranks.txt"));
        worldDir = new File(dir, "world");
        worldDir.mkdirs();
        // Only FMLServerStartingEvent is posted; FML also posts FMLServerAboutToStartEvent before
        // it and FMLServerStartedEvent after it.
        Loader.post(new FMLServerStartingEvent(this));
        print("Done: " + (client ? "client, " : "") + "world " + worldDir);
    }

    public void stop() throws Exception {
        for (EntityPlayerMP p : new ArrayList<EntityPlayerMP>(func_71203_ab().field_72404_b)) func_71203_ab().logout(p);
        // Only FMLServerStoppedEvent is posted; FML posts FMLServerStoppingEvent first, while the
        // worlds are still running.
        Loader.post(new FMLServerStoppedEvent());
        print("Stopped");
    }

    /** Runs one console line; false after "stop". */
    public boolean line(String line) throws Exception {
        String[] a = line.trim().split("\\s+");
        try {
            if (line.trim().startsWith("/")) executeCommand(this, line.trim());
            else if (a[0].equals("stop")) { stop(); return false; }
            else if (!a[0].isEmpty()) world(a, line);
        } catch (RuntimeException e) {
            print("error: " + e.getMessage());
        }
        return true;
    }

    private void world(String[] a, String line) {
        EntityPlayerMP p = a.length > 1 && !a[0].matches("op|login|block|spawn|explode|machine|put|show|menu|tick|tab") ? player(a[1]) : null;
        WorldServer w0 = func_71218_a(0);
        switch (a[0]) {
            case "as": executeCommand(p, rest(line, 2)); break;
            case "chat": {
                ServerChatEvent e = new ServerChatEvent(p, rest(line, 2));
                // The line is rebuilt from the event's message; Minecraft broadcasts the event's
                // component instead.
                if (!MinecraftForge.EVENT_BUS.post(e)) func_71203_ab().func_148539_a(new ChatComponentText("<" + p.func_70005_c_() + "> " + e.message));
                break;
            }
            case "tab": {
                ICommandSender s = a[1].equals("console") ? this : player(a[1]);
                print("completions: " + String.join(", ", tabComplete(s, rest(line, 2))));
                break;
            }
            case "login": if (func_71203_ab().login(a[1]) != null) tick(5); break;
            case "logout": func_71203_ab().logout(p); break;
            case "op": func_71203_ab().setOp(a[1], a.length > 2 ? num(a[2]) : 4); print("op " + a[1] + ": level " + func_71203_ab().opLevel(a[1])); break;
            case "tp": {
                int dim = a.length > 5 ? num(a[5]) : p.field_71093_bK;
                if (dim != p.field_71093_bK) func_71203_ab().transferPlayerToDimension(p, dim, new Teleporter(func_71218_a(dim)));
                p.field_71135_a.func_147364_a(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]), p.field_70177_z, p.field_70125_A);
                tick(5);
                print(where(p));
                break;
            }
            case "tick": tick(a.length > 1 ? num(a[1]) : 1); break;
            case "food": p.func_71024_bL().foodLevel = num(a[2]); break;
            case "show": print(a.length > 2 ? show(w0, num(a[1]), num(a[2]), num(a[3])) : show(player(a[1]))); break;
            case "block": w0.setBlock(num(a[1]), num(a[2]), num(a[3]), block(a[4]), a.length > 5 ? num(a[5]) : 0); break;
            case "hold": p.field_71071_by.mainInventory[p.field_71071_by.field_70461_c] = a[2].equals("none") ? null : stack(a[2], a.length > 3 ? num(a[3]) : 1); break;
            case "select": p.field_71071_by.field_70461_c = num(a[2]); break;
            case "sneak": p.sneaking = a[2].equals("on"); break;
            case "look": look(p, num(a[2]), num(a[3]), num(a[4])); break;
            case "left": case "right": click(p, a[0].equals("left"), num(a[2]), num(a[3]), num(a[4]), num(a[5])); break;
            case "break": breakBlock(p, num(a[2]), num(a[3]), num(a[4])); break;
            case "place": place(p, num(a[2]), num(a[3]), num(a[4]), a[5]); break;
            case "bucket": {
                MovingObjectPosition t = new MovingObjectPosition(num(a[2]), num(a[3]), num(a[4]), num(a[5]));
                report(line, MinecraftForge.EVENT_BUS.post(new FillBucketEvent(p, p.field_70170_p, t)));
                break;
            }
            case "hit": {
                Entity t = entity(p.field_70170_p, a[2]);
                boolean c = MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(p, t));
                if (!c && t instanceof EntityLivingBase) c = MinecraftForge.EVENT_BUS.post(new LivingAttackEvent((EntityLivingBase) t, new DamageSource(p)));
                report(line, c);
                break;
            }
            case "hurt": {
                DamageSource s = a[2].equals("fall") ? DamageSource.field_76379_h : a[2].equals("void") ? DamageSource.field_76380_i : new DamageSource(new EntityMob(p.field_70170_p));
                report(line, MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(p, s)));
                break;
            }
            case "interact": report(line, MinecraftForge.EVENT_BUS.post(new EntityInteractEvent(p, entity(p.field_70170_p, a[2])))); break;
            case "drop": {
                ItemStack held = p.func_71045_bC();
                if (held == null) { print("drop: nothing held"); break; }
                p.field_71071_by.mainInventory[p.field_71071_by.field_70461_c] = null;
                EntityItem e = new EntityItem(p.field_70170_p, p.field_70165_t, p.field_70163_u, p.field_70161_v, held);
                boolean c = MinecraftForge.EVENT_BUS.post(new ItemTossEvent(e, p));
                if (!c) p.field_70170_p.spawnEntityInWorld(e);
                report(c ? line : line + " #" + e.entityId, c);
                break;
            }
            case "pickup": {
                EntityItem e = (EntityItem) entity(p.field_70170_p, a[2]);
                boolean c = MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(p, e));
                if (!c && p.field_71071_by.func_70441_a(e.func_92059_d())) p.field_70170_p.removeEntity(e);
                report(line, c);
                break;
            }
            case "spawn": spawn(w0, a[1], num(a[2]), num(a[3]), num(a[4])); break;
            case "explode": explode(w0, num(a[1]), num(a[2]), num(a[3]), num(a[4]), a.length > 5 && a[5].equals("ic2")); break;
            case "machine": {
                FakePlayer m = new FakePlayer(w0, new GameProfile(UUID.nameUUIDFromBytes("[Machine]".getBytes(StandardCharsets.UTF_8)), "[Machine]"));
                m.setPosition(num(a[1]) + 0.5, num(a[2]), num(a[3]) + 0.5);
                breakBlock(m, num(a[5]), num(a[6]), num(a[7]));
                break;
            }
            case "put": {
                IInventory inv = (IInventory) w0.func_147438_o(num(a[1]), num(a[2]), num(a[3]));
                ItemStack s = stack(a[4], num(a[5]));
                for (int i = 0; i < inv.func_70302_i_() && s.field_77994_a > 0; i++) {
                    if (inv.func_70301_a(i) != null) continue;
                    ItemStack part = s.func_77946_l();
                    part.field_77994_a = Math.min(s.field_77994_a, s.func_77976_d());
                    s.field_77994_a -= part.field_77994_a;
                    inv.func_70299_a(i, part);
                }
                print(line.trim() + ": " + (s.field_77994_a > 0 ? s.field_77994_a + " did not fit" : "done"));
                break;
            }
            case "menu": {
                if (!client) throw new IllegalStateException("menus open only in client mode (--client)");
                GuiScreen s = a[1].equals("main") ? new GuiMainMenu() : new GuiIngameMenu();
                s.setWorldAndResolution(num(a[2]), num(a[3]));
                for (GuiButton b : s.buttonList) print("button " + b);
                break;
            }
            default: print("Unknown line: " + line.trim() + " (the README lists the lines)");
        }
    }

    private static String rest(String line, int words) {
        String s = line.replaceFirst("^\\s+", "");
        for (int i = 0; i < words; i++) s = s.replaceFirst("^\\S+\\s?", "");
        return s;
    }

    private static int num(String s) { return Integer.parseInt(s); }

    private EntityPlayerMP player(String name) {
        EntityPlayerMP p = func_71203_ab().func_152612_a(name);
        if (p == null) throw new IllegalArgumentException(name + " is not online");
        return p;
    }

    /** "#id" is an entity of the world, anything else an online player. */
    private Entity entity(World w, String ref) {
        Entity e = ref.startsWith("#") ? w.entity(num(ref.substring(1))) : player(ref);
        if (e == null) throw new IllegalArgumentException("no entity " + ref);
        return e;
    }

    private static Block block(String name) {
        Block b = Blocks.byName(name);
        if (b == null) throw new IllegalArgumentException("no block " + name);
        return b;
    }

    /** "minecraft:dye:4" or "dye:4": the item with its metadata. */
    private static ItemStack stack(String spec, int count) {
        Object o = Item.field_150901_e.func_82594_a(spec);
        int meta = 0;
        if (o == null && spec.matches(".*:\\d+")) {
            meta = num(spec.substring(spec.lastIndexOf(':') + 1));
            o = Item.field_150901_e.func_82594_a(spec.substring(0, spec.lastIndexOf(':')));
        }
        if (!(o instanceof Item)) throw new IllegalArgumentException("no item " + spec);
        return new ItemStack((Item) o, count, meta);
    }

    private void tick(int n) {
        for (int i = 0; i < n; i++) {
            // Only player tick events are posted; Minecraft also posts server and world tick
            // events on each tick.
            for (EntityPlayerMP p : new ArrayList<EntityPlayerMP>(func_71203_ab().field_72404_b)) {
                p.field_70173_aa++;
                FMLCommonHandler.instance().bus().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
                FMLCommonHandler.instance().bus().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
            }
        }
    }

    private void report(String line, boolean cancelled) { print(line.trim() + ": " + (cancelled ? "cancelled" : "done")); }

    private static String where(EntityPlayerMP p) {
        return p.func_70005_c_() + ": dim " + p.field_71093_bK + " at " + p.field_70165_t + " " + p.field_70163_u + " " + p.field_70161_v;
    }

    private static String show(EntityPlayerMP p) {
        StringBuilder b = new StringBuilder(where(p)).append(", food ").append(p.func_71024_bL().foodLevel).append(", ")
                .append(p.gameType.func_77149_b()).append(", slot ").append(p.field_71071_by.field_70461_c).append("; inventory:");
        for (int i = 0; i < p.field_71071_by.mainInventory.length; i++) {
            if (p.field_71071_by.mainInventory[i] != null) b.append(' ').append(i).append('=').append(p.field_71071_by.mainInventory[i]).append(';');
        }
        return b.toString();
    }

    private static String show(World w, int x, int y, int z) {
        StringBuilder b = new StringBuilder(Block.blockRegistry.func_148750_c(w.func_147439_a(x, y, z))).append(':').append(w.func_72805_g(x, y, z));
        TileEntity t = w.func_147438_o(x, y, z);
        if (t instanceof TileEntitySign) b.append(" lines: ").append(String.join(" | ", ((TileEntitySign) t).field_145915_a));
        if (t instanceof IInventory) {
            b.append(" contents:");
            for (int i = 0; i < ((IInventory) t).func_70302_i_(); i++) {
                if (((IInventory) t).func_70301_a(i) != null) b.append(' ').append(i).append('=').append(((IInventory) t).func_70301_a(i)).append(';');
            }
        }
        return b.toString();
    }

    /** Turns the player's eyes to the middle of the block. */
    private static void look(EntityPlayer p, int x, int y, int z) {
        double dx = x + 0.5 - p.field_70165_t, dy = y + 0.5 - (p.field_70163_u + p.func_70047_e()), dz = z + 0.5 - p.field_70161_v;
        p.field_70177_z = (float) Math.toDegrees(Math.atan2(-dx, dz));
        p.field_70125_A = (float) Math.toDegrees(-Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
    }

    private void click(EntityPlayerMP p, boolean left, int x, int y, int z, int face) {
        PlayerInteractEvent e = new PlayerInteractEvent(p, left ? PlayerInteractEvent.Action.LEFT_CLICK_BLOCK : PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK, x, y, z, face);
        boolean c = MinecraftForge.EVENT_BUS.post(e);
        String s = c ? "cancelled" : (e.useBlock == Event.Result.DENY ? "block use denied " : "") + (e.useItem == Event.Result.DENY ? "item use denied" : "");
        print((left ? "left " : "right ") + x + " " + y + " " + z + ": " + (s.isEmpty() ? "done" : s.trim()));
    }

    private void breakBlock(EntityPlayer p, int x, int y, int z) {
        World w = p.field_70170_p;
        boolean c = MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(x, y, z, w, p));
        if (!c) w.setBlock(x, y, z, Blocks.air, 0);
        print("break " + x + " " + y + " " + z + ": " + (c ? "cancelled" : "done"));
    }

    /** A door takes the block above too, a bed the block to the south: both go in a MultiPlaceEvent. */
    private void place(EntityPlayerMP p, int x, int y, int z, String name) {
        Block b = block(name);
        World w = p.field_70170_p;
        List<BlockSnapshot> l = new ArrayList<BlockSnapshot>();
        l.add(new BlockSnapshot(w, x, y, z));
        if (name.endsWith("door")) l.add(new BlockSnapshot(w, x, y + 1, z));
        // The bed's second block is always at z + 1 here; Minecraft puts it in the direction the
        // player faces.
        if (name.endsWith("bed")) l.add(new BlockSnapshot(w, x, y, z + 1));
        BlockEvent.PlaceEvent e = l.size() > 1 ? new BlockEvent.MultiPlaceEvent(l, p) : new BlockEvent.PlaceEvent(l.get(0), p);
        boolean c = MinecraftForge.EVENT_BUS.post(e);
        if (!c) for (BlockSnapshot s : l) w.setBlock(s.x, s.y, s.z, b, 0);
        print("place " + x + " " + y + " " + z + ": " + (c ? "cancelled" : "done"));
    }

    private void spawn(WorldServer w, String kind, int x, int y, int z) {
        Entity e = kind.equals("monster") ? new EntityMob(w) : kind.equals("animal") ? new EntityAnimal(w) : new EntityHanging(w);
        e.setPosition(x + 0.5, y, z + 0.5);
        if (e instanceof EntityLivingBase) {
            LivingSpawnEvent.CheckSpawn ev = new LivingSpawnEvent.CheckSpawn((EntityLivingBase) e, w, x + 0.5F, y, z + 0.5F);
            MinecraftForge.EVENT_BUS.post(ev);
            // A DEFAULT result spawns the entity here; Minecraft's spawner then still asks the
            // entity's own spawn check, and ALLOW skips that check.
            if (ev.getResult() == Event.Result.DENY) { print("spawn " + kind + ": denied"); return; }
        }
        w.spawnEntityInWorld(e);
        print("spawn " + kind + " #" + e.entityId + ": done");
    }

    /** Start (or IC2's event), then Detonate with the blocks and entities in reach; what is left in its lists is destroyed. */
    private void explode(WorldServer w, int x, int y, int z, int r, boolean ic2) {
        boolean c = MinecraftForge.EVENT_BUS.post(ic2 ? new ic2.api.event.ExplosionEvent(w) : new ExplosionEvent.Start(w));
        if (c) { print("explode: cancelled"); return; }
        List<ChunkPosition> blocks = new ArrayList<ChunkPosition>();
        // Blocks are chosen by a plain sphere of radius r around the block; Minecraft's explosion
        // casts rays and lets block resistance stop them.
        for (int dx = -r; dx <= r; dx++) for (int dy = -r; dy <= r; dy++) for (int dz = -r; dz <= r; dz++) {
            if (dx * dx + dy * dy + dz * dz <= r * r && w.func_147439_a(x + dx, y + dy, z + dz) != Blocks.air) blocks.add(new ChunkPosition(x + dx, y + dy, z + dz));
        }
        List<Entity> entities = new ArrayList<Entity>();
        for (Entity e : w.field_72996_f) {
            double dx = e.field_70165_t - x - 0.5, dy = e.field_70163_u - y - 0.5, dz = e.field_70161_v - z - 0.5;
            if (dx * dx + dy * dy + dz * dz <= r * r) entities.add(e);
        }
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(w, blocks, entities));
        for (ChunkPosition b : blocks) w.setBlock(b.field_151329_a, b.field_151327_b, b.field_151328_c, Blocks.air, 0);
        StringBuilder hit = new StringBuilder();
        for (Entity e : entities) {
            // Entities in reach are removed and players only listed; Minecraft's explosion damages
            // and pushes them instead.
            if (!(e instanceof EntityPlayer)) w.removeEntity(e);
            hit.append(" #").append(e.entityId);
        }
        print("explode: " + blocks.size() + " blocks destroyed, entities hit:" + (hit.length() == 0 ? " none" : hit.toString()));
    }
}
