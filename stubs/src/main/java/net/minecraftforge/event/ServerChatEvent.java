// Stand-in for Forge 1.7.10's net.minecraftforge.event.ServerChatEvent: a player's chat line before it is shown.
package net.minecraftforge.event;

import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.entity.player.EntityPlayerMP;

public class ServerChatEvent extends Event {
    public final String message;
    public final EntityPlayerMP player;

    public ServerChatEvent(EntityPlayerMP player, String message) {
        this.player = player; this.message = message;
    }
}
