/*
 * Implements setspawn, msg, r, feed, gm, top and seen in one CommandBase subclass, and every
 * override switches on the name given to the constructor. msg and r both send through pm(), which
 * refuses muted senders, shows the text to both sides and records each partner in the static REPLY
 * map so either side can answer with r. ChatHandler drops a player's REPLY entry on logout and
 * writes the lastSeen and firstJoin times that seen reads.
 */
package ru.calnera.core;

import com.mojang.authlib.GameProfile;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.MathHelper;
import net.minecraft.world.WorldSettings;

/**
 * Several small essentials in one class, one instance per command name.
 * REPLY is shared so that /r remembers who wrote last and who we messaged.
 */
public class CommandEss extends CommandBase {

    /**
     * Player UUID to the UUID of their latest private-message partner; written by pm(), read by r.
     */
    static final Map<UUID, UUID> REPLY = new HashMap<UUID, UUID>();

    /**
     * A name outside the known set gets the /top usage text, passes the permission check and does
     * nothing when run.
     */
    private final String name;

    public CommandEss(String name) {
        this.name = name;
    }

    @Override
    public String func_71517_b() {
        return name;
    }

    @Override
    public List<String> func_71514_a() {
        switch (name) {
            case "msg":
                return Arrays.asList("tell", "m", "w", "whisper", "pm");
            case "gm":
                return Arrays.asList("gamemode");
            case "r":
                return Arrays.asList("reply");
            default:
                return Collections.emptyList();
        }
    }

    @Override
    public String func_71518_a(ICommandSender s) {
        switch (name) {
            case "msg":    return "/msg <ник> <сообщение>";
            case "r":      return "/r <сообщение> — ответить на последнее личное сообщение";
            case "setspawn": return "/setspawn — спавн сервера там, где вы стоите (/spawn из ServerUtilities ведёт сюда)";
            case "feed":   return "/feed [ник]";
            case "gm":     return "/gm <0|1|2|s|c|a> [ник]";
            case "seen":   return "/seen <ник>";
            default:       return "/top — подняться на самый верх";
        }
    }

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public boolean func_71519_b(ICommandSender s) {
        // msg, r and seen fall to the default and are open to every sender; the other four need
        // their Perms node.
        switch (name) {
            case "top":      return Perms.has(s, Perms.TOP);
            case "setspawn": return Perms.has(s, Perms.SETSPAWN);
            case "gm":       return Perms.has(s, Perms.GAMEMODE);
            case "feed":     return Perms.has(s, Perms.FEED);
            default:         return true;
        }
    }

    /**
     * The mute check comes first, so a muted sender's text reaches nobody. Only a player sender
     * updates REPLY; the console still delivers but leaves no link. Both directions are written,
     * so after A messages B, A's r goes to B and B's r goes to A, replacing any earlier partner.
     */
    private static void pm(ICommandSender from, EntityPlayerMP to, String text) {
        if (from instanceof EntityPlayerMP
                && HiTechCore.PLAYERS.isMuted(((EntityPlayerMP) from).func_146103_bH().getId())) {
            throw new CommandException("У вас мут — личные сообщения тоже нельзя.");
        }
        Util.msg(from, "§7[я → " + to.func_70005_c_() + "] §f" + text);
        Util.msg(to, "§7[" + from.func_70005_c_() + " → мне] §f" + text);
        if (from instanceof EntityPlayerMP) {
            UUID a = ((EntityPlayerMP) from).func_146103_bH().getId();
            REPLY.put(to.func_146103_bH().getId(), a);
            REPLY.put(a, to.func_146103_bH().getId());
        }
    }

    @Override
    public void func_71515_b(ICommandSender s, String[] a) {
        switch (name) {
            case "setspawn": {
                EntityPlayerMP p = func_71521_c(s);
                // Any value other than 0 throws before the spawn point is touched.
                if (p.field_71093_bK != 0) throw new CommandException("Спавн можно поставить только в обычном мире.");
                int x = MathHelper.func_76128_c(p.field_70165_t);
                int y = MathHelper.func_76128_c(p.field_70163_u);
                int z = MathHelper.func_76128_c(p.field_70161_v);
                p.field_70170_p.func_72950_A(x, y, z); // world spawn point
                Util.msg(p, "§aСпавн сервера теперь здесь: " + x + ", " + y + ", " + z + ". Игроки попадают сюда по /spawn и при входе.");
                break;
            }

            case "msg": {
                // Needs a target plus at least one word; args [Bob, hi, there] send "hi there" to
                // Bob.
                if (a.length < 2) throw new WrongUsageException(func_71518_a(s));
                EntityPlayerMP to = func_82359_c(s, a[0]);
                pm(s, to, String.join(" ", Arrays.copyOfRange(a, 1, a.length)));
                break;
            }

            case "r": {
                if (a.length < 1) throw new WrongUsageException(func_71518_a(s));
                EntityPlayerMP p = func_71521_c(s);
                // A missing REPLY entry and an offline partner give the same error. All arguments
                // form the text, since r takes no target.
                UUID id = REPLY.get(p.func_146103_bH().getId());
                EntityPlayerMP to = id == null ? null : Util.online(id);
                if (to == null) throw new CommandException("Некому отвечать: собеседник не на сервере.");
                pm(p, to, String.join(" ", a));
                break;
            }

            case "feed": {
                // With an argument the named player is fed, otherwise the sender; p == s decides
                // whether the confirmation names the target.
                EntityPlayerMP p = a.length > 0 ? func_82359_c(s, a[0]) : func_71521_c(s);
                p.func_71024_bL().func_75122_a(20, 20f);
                Util.msg(s, "§aСытость восполнена" + (p == s ? "." : ": " + p.func_70005_c_()));
                break;
            }

            case "gm": {
                if (a.length < 1) throw new WrongUsageException(func_71518_a(s));
                WorldSettings.GameType t;
                // Accepts a digit, one letter or the full word in any case, so "C" gives CREATIVE.
                // The mode is checked before the target is resolved, so a bad mode fails first.
                switch (a[0].toLowerCase()) {
                    case "0": case "s": case "survival":  t = WorldSettings.GameType.SURVIVAL; break;
                    case "1": case "c": case "creative":  t = WorldSettings.GameType.CREATIVE; break;
                    case "2": case "a": case "adventure": t = WorldSettings.GameType.ADVENTURE; break;
                    default: throw new WrongUsageException(func_71518_a(s));
                }
                EntityPlayerMP p = a.length > 1 ? func_82359_c(s, a[1]) : func_71521_c(s);
                p.func_71033_a(t);
                Util.msg(s, "§aРежим игры " + p.func_70005_c_() + ": " + t.func_77149_b());
                break;
            }

            case "top": {
                EntityPlayerMP p = func_71521_c(s);
                // Keeps the exact x, z, yaw and pitch and replaces only y, using Teleport.safeY
                // for the floored column.
                int x = MathHelper.func_76128_c(p.field_70165_t);
                int z = MathHelper.func_76128_c(p.field_70161_v);
                Teleport.to(p, new Loc(p.field_71093_bK, p.field_70165_t,
                        Teleport.safeY(p.field_71093_bK, x, z), p.field_70161_v, p.field_70177_z, p.field_70125_A));
                break;
            }

            case "seen": {
                if (a.length < 1) throw new WrongUsageException(func_71518_a(s));
                GameProfile gp = Util.findPlayer(a[0]);
                // An online player is reported without reading the store; otherwise a missing card
                // or lastSeen of 0 means no login was recorded. lastSeen is shown as a date and as
                // time elapsed.
                if (Util.online(gp.getId()) != null) {
                    Util.msg(s, "§a" + gp.getName() + " сейчас на сервере.");
                } else {
                    PlayerStore.Card d = HiTechCore.PLAYERS.find(gp.getId());
                    if (d == null || d.lastSeen == 0) {
                        Util.msg(s, "§7" + gp.getName() + " ещё не заходил с тех пор, как стоит этот мод.");
                    } else {
                        SimpleDateFormat f = new SimpleDateFormat("dd.MM.yyyy HH:mm");
                        Util.msg(s, "§7" + gp.getName() + " был на сервере " + f.format(new Date(d.lastSeen))
                                + " (" + Durations.human(System.currentTimeMillis() - d.lastSeen) + " назад), впервые — "
                                + f.format(new Date(d.firstJoin)) + ".");
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public List<String> func_71516_a(ICommandSender s, String[] a) {
        // gm completes its first argument from the three digit modes and its second from the
        // func_71213_z list; msg, seen and feed complete only their first argument from that list;
        // all other cases return null.
        if (name.equals("gm")) {
            if (a.length == 1) return func_71530_a(a, "0", "1", "2");
            if (a.length == 2) return func_71530_a(a, MinecraftServer.func_71276_C().func_71213_z());
            return null;
        }
        if (a.length == 1 && (name.equals("msg") || name.equals("seen") || name.equals("feed"))) {
            return func_71530_a(a, MinecraftServer.func_71276_C().func_71213_z());
        }
        return null;
    }

    @Override
    public boolean func_82358_a(String[] a, int idx) {
        // True only for index 0 of msg and feed and index 1 of gm.
        return (name.equals("msg") || name.equals("feed")) && idx == 0 || name.equals("gm") && idx == 1;
    }
}
