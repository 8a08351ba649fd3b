// Stand-in for Forge 1.7.10's net.minecraftforge.event.entity.player.EntityInteractEvent: a player right-clicks an entity.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

public class EntityInteractEvent extends PlayerEvent {
    public final Entity target;

    public EntityInteractEvent(EntityPlayer player, Entity target) { super(player); this.target = target; }
}
