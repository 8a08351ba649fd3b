/*
 * Stops muted players from posting in public chat or using a fixed set of chat-like commands, and
 * keeps each player's login record current. Both blocking paths go through muted(), which tells
 * the player the reason and remaining time before returning true. Login and logout update the
 * player's card in HiTechCore.PLAYERS and save it on every event.
 */
package ru.calnera.core;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.ServerChatEvent;

/** Mute enforcement on public chat and chat-like commands. */
public class ChatHandler {

    /**
     * Matched against the lower-cased command name only; it holds the msg and r names and aliases
     * from CommandEss, plus me and say.
     */
    private static final Set<String> CHAT_COMMANDS =
            new HashSet<>(Arrays.asList("msg", "tell", "m", "w", "whisper", "pm", "r", "reply", "me", "say"));

    /**
     * find() runs only after isMuted() is true, so the card is assumed to exist. A negative
     * muteUntil means permanent; otherwise the remaining time is muteUntil minus now.
     */
    private static boolean muted(EntityPlayerMP p) {
        if (!HiTechCore.PLAYERS.isMuted(p.func_146103_bH().getId())) return false;
        PlayerStore.Card d = HiTechCore.PLAYERS.find(p.func_146103_bH().getId());
        String left = d.muteUntil < 0 ? "навсегда" : "ещё " + Durations.human(d.muteUntil - System.currentTimeMillis());
        Util.msg(p, "§cУ вас мут (" + left + "). Причина: " + d.muteReason);
        return true;
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onChat(ServerChatEvent ev) {
        if (ev.player != null && muted(ev.player)) ev.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onCommand(CommandEvent ev) {
        // Only player senders are checked, so the console passes through; lower-casing also
        // catches /MSG.
        if (ev.sender instanceof EntityPlayerMP && CHAT_COMMANDS.contains(ev.command.func_71517_b().toLowerCase())) {
            if (muted((EntityPlayerMP) ev.sender)) ev.setCanceled(true);
        }
    }

    /** Record every player's login — powers /seen. */
    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent ev) {
        PlayerStore.Card d = HiTechCore.PLAYERS.get(ev.player.func_146103_bH().getId(), ev.player.func_70005_c_());
        long now = System.currentTimeMillis();
        // firstJoin of 0 marks a card that has never logged in, so it is set only once; lastSeen
        // feeds /seen.
        if (d.firstJoin == 0) d.firstJoin = now;
        d.lastSeen = now;
        d.online = true;
        HiTechCore.PLAYERS.save();
    }

    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent ev) {
        PlayerStore.Card d = HiTechCore.PLAYERS.get(ev.player.func_146103_bH().getId(), ev.player.func_70005_c_());
        d.lastSeen = System.currentTimeMillis();
        d.online = false;
        HiTechCore.PLAYERS.save();
        // Removes only the leaving player's own entry; others may still point to this player,
        // which is why /r checks Util.online.
        CommandEss.REPLY.remove(ev.player.func_146103_bH().getId());
    }
}
