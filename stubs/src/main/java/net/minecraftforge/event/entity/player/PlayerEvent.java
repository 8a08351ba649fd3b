// Stand-in for Forge 1.7.10's net.minecraftforge.event.entity.player.PlayerEvent: an event about a player.
package net.minecraftforge.event.entity.player;

import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.entity.player.EntityPlayer;

public class PlayerEvent extends Event {
    public final EntityPlayer entityPlayer;

    public PlayerEvent(EntityPlayer player) { entityPlayer = player; }
}
