// Stand-in for Forge 1.7.10's net.minecraftforge.event.entity.player.PlayerInteractEvent: a click on a block or the air.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;

public class PlayerInteractEvent extends PlayerEvent {
    public enum Action { RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK, LEFT_CLICK_BLOCK }

    public final Action action;
    public final int x, y, z, face;
    public Result useBlock = Result.DEFAULT, useItem = Result.DEFAULT;

    public PlayerInteractEvent(EntityPlayer player, Action action, int x, int y, int z, int face) {
        super(player); this.action = action; this.x = x; this.y = y; this.z = z; this.face = face;
    }
}
