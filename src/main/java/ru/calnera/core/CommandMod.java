/*
 * One class serves ten moderation commands and picks its behaviour from the name given to the
 * constructor, so each command name needs its own registered instance. Execution handles broadcast
 * first, because it takes free text. For every other command it resolves the first argument to a
 * profile and to an online player, which may be null, then branches on the name. Bans go to the
 * server ban list, while mute state sits on the shared player store's cards. Ban, unban, mute,
 * unmute, kick and warn each append a line to the store's per-player log, which history reads
 * back.
 */
package ru.calnera.core;

import com.mojang.authlib.GameProfile;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.UserListBans;
import net.minecraft.server.management.UserListBansEntry;
import net.minecraft.util.ChatComponentText;

/** Команды модерации: ban/tempban/unban/mute/tempmute/unmute/kick/warn/history/broadcast. */
public class CommandMod extends CommandBase {
    /**
     * Selects the aliases, the usage text and the execution branch; a name that matches no case
     * label does nothing after the player lookup.
     */
    private final String name;

    public CommandMod(String name) { this.name = name; }

    @Override public String func_71517_b() { return name; }

    @Override
    public List<String> func_71514_a() {
        switch (name) {
            case "broadcast": return Arrays.asList("bc");
            case "unban": return Arrays.asList("pardon");
            default: return Collections.emptyList();
        }
    }

    @Override
    public String func_71518_a(ICommandSender s) {
        switch (name) {
            case "ban": return "/ban <ник> [причина]";
            case "tempban": return "/tempban <ник> <время: 30m, 2h, 7d> [причина]";
            case "unban": return "/unban <ник>";
            case "mute": return "/mute <ник> [причина]";
            case "tempmute": return "/tempmute <ник> <время> [причина]";
            case "unmute": return "/unmute <ник>";
            case "kick": return "/kick <ник> [причина]";
            case "warn": return "/warn <ник> <причина>";
            case "history": return "/history <ник>";
            default: return "/broadcast <текст> (цвета через &)";
        }
    }

    /**
     * Level 2 is declared for every moderation command, but access is decided by Perms.has with
     * MODERATE in the override below.
     */
    @Override public int func_82362_a() { return 2; }

    @Override public boolean func_71519_b(ICommandSender s) { return Perms.has(s, Perms.MODERATE); }

    /**
     * Joins the arguments from index from onward as the reason: a = [Bob, 1h, spam, bot] with from
     * 2 gives "spam bot". When no words remain past from, it returns the default no-reason phrase.
     */
    private static String reason(String[] a, int from) {
        return a.length > from ? String.join(" ", Arrays.copyOfRange(a, from, a.length)) : "без причины";
    }

    /**
     * Looks up the server's banned-players list on each call rather than keeping a reference.
     */
    private static UserListBans bans() {
        return MinecraftServer.func_71276_C().func_71203_ab().func_152608_h();
    }

    /**
     * Sends a plain chat component through the server's player list for public notices; the
     * callers embed § colour codes in the text.
     */
    private static void announce(String text) {
        MinecraftServer.func_71276_C().func_71203_ab()
            .func_148539_a(new ChatComponentText(text));
    }

    @Override
    public void func_71515_b(ICommandSender s, String[] a) {
        PlayerStore store = HiTechCore.PLAYERS;
        String by = s.func_70005_c_();

        // Broadcast runs before the player lookup because its arguments are message words, not a
        // name; Util.color converts the & codes.
        if (name.equals("broadcast")) {
            if (a.length == 0) throw new WrongUsageException(func_71518_a(s));
            announce("§6[§cОбъявление§6] §f" + Util.color(String.join(" ", a)));
            return;
        }
        if (a.length < 1) throw new WrongUsageException(func_71518_a(s));
        GameProfile gp = Util.findPlayer(a[0]);
        // Null when the target is offline: ban, mute, unmute and warn then skip the personal
        // message, and kick refuses.
        EntityPlayerMP online = Util.online(gp.getId());

        switch (name) {
            case "ban":
            case "tempban": {
                // until stays 0 for a permanent ban and becomes a null expiry in the entry. For
                // tempban the parsed duration is added to the current millisecond time, so until -
                // now in the message is exactly that duration.
                long now = System.currentTimeMillis(), until = 0;
                String why;
                if (name.equals("tempban")) {
                    if (a.length < 2) throw new WrongUsageException(func_71518_a(s));
                    until = now + Durations.parse(a[1]);
                    why = reason(a, 2);
                } else {
                    why = reason(a, 1);
                }
                UserListBansEntry e = new UserListBansEntry(gp, new Date(), by,
                    until == 0 ? null : new Date(until), why);
                bans().func_152687_a(e);
                String time = until == 0 ? "навсегда" : "на " + Durations.human(until - now);
                store.log(gp.getId(), gp.getName(), "бан " + time + " от " + by + ": " + why);
                // An online banned player is disconnected with the ban time and the reason.
                if (online != null) online.field_71135_a.func_147360_c("Вы забанены " + time + ". Причина: " + why);
                announce("§c" + gp.getName() + " забанен " + time + " (" + by + "): " + why);
                break;
            }
            case "unban": {
                // Removal needs no existing ban, so the log line and the confirmation appear
                // either way.
                bans().func_152684_c(gp);
                store.log(gp.getId(), gp.getName(), "разбан от " + by);
                Util.msg(s, "§a" + gp.getName() + " разбанен.");
                break;
            }
            case "mute":
            case "tempmute": {
                PlayerStore.Card p = store.get(gp.getId(), gp.getName());
                long now = System.currentTimeMillis();
                String why;
                // muteUntil encodes the state: -1 means forever, 0 is what unmute writes, and any
                // other value is an absolute millisecond time.
                if (name.equals("tempmute")) {
                    if (a.length < 2) throw new WrongUsageException(func_71518_a(s));
                    p.muteUntil = now + Durations.parse(a[1]);
                    why = reason(a, 2);
                } else {
                    p.muteUntil = -1;
                    why = reason(a, 1);
                }
                p.muteReason = why;
                String time = p.muteUntil < 0 ? "навсегда" : "на " + Durations.human(p.muteUntil - now);
                store.log(gp.getId(), gp.getName(), "мут " + time + " от " + by + ": " + why);
                if (online != null) Util.msg(online, "§cВам запрещено писать в чат " + time + ". Причина: " + why);
                announce("§c" + gp.getName() + " получил мут " + time + " (" + by + "): " + why);
                break;
            }
            case "unmute": {
                PlayerStore.Card p = store.get(gp.getId(), gp.getName());
                p.muteUntil = 0;
                store.log(gp.getId(), gp.getName(), "снят мут, " + by);
                if (online != null) Util.msg(online, "§aВы снова можете писать в чат.");
                Util.msg(s, "§aМут с " + gp.getName() + " снят.");
                break;
            }
            case "kick": {
                // Unlike ban, kick needs the player online and fails with a message otherwise.
                if (online == null) throw new CommandException(gp.getName() + " сейчас не на сервере.");
                String why = reason(a, 1);
                store.log(gp.getId(), gp.getName(), "кик от " + by + ": " + why);
                online.field_71135_a.func_147360_c("Вас выгнали с сервера. Причина: " + why);
                announce("§e" + gp.getName() + " выгнан (" + by + "): " + why);
                break;
            }
            case "warn": {
                // Warn needs an explicit reason, so a single argument is a usage error rather than
                // falling back to the default phrase.
                if (a.length < 2) throw new WrongUsageException(func_71518_a(s));
                String why = reason(a, 1);
                store.log(gp.getId(), gp.getName(), "предупреждение от " + by + ": " + why);
                // The count is taken after logging so the new entry is in the searched history;
                // only lines containing the word with a space on each side are counted.
                long warns = store.get(gp.getId(), gp.getName()).history.stream()
                    .filter(line -> line.contains(" предупреждение ")).count();
                if (online != null) Util.msg(online, "§c§lПредупреждение§r§c от " + by + ": " + why + " §7(всего: " + warns + ")");
                Util.msg(s, "§aПредупреждение выдано (" + gp.getName() + ", всего: " + warns + ").");
                break;
            }
            case "history": {
                // find may return null, which is reported the same way as an empty history.
                PlayerStore.Card p = store.find(gp.getId());
                Util.msg(s, "§6История " + gp.getName() + ":");
                if (p == null || p.history.isEmpty()) {
                    Util.msg(s, "§7чисто");
                } else {
                    // Shows at most the last 15 entries: with 40 entries the sublist spans 25 to
                    // 40, and with 6 it starts at 0.
                    for (String h : p.history.subList(Math.max(0, p.history.size() - 15), p.history.size()))
                        Util.msg(s, "§7" + h);
                }
                break;
            }
        }
    }

    @Override
    public List<String> func_71516_a(ICommandSender s, String[] a) {
        // Completes online usernames only for the first argument and offers nothing for broadcast,
        // whose arguments are free text.
        if (a.length == 1 && !name.equals("broadcast"))
            return func_71530_a(a, MinecraftServer.func_71276_C().func_71213_z());
        return null;
    }

    /**
     * Marks argument 0 as a username for every command except broadcast.
     */
    @Override
    public boolean func_82358_a(String[] a, int i) { return !name.equals("broadcast") && i == 0; }
}
