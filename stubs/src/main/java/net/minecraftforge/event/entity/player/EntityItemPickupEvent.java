// Stand-in for Forge 1.7.10's net.minecraftforge.event.entity.player.EntityItemPickupEvent: a player picks an item up.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;

public class EntityItemPickupEvent extends PlayerEvent {
    public final EntityItem item;

    public EntityItemPickupEvent(EntityPlayer player, EntityItem item) { super(player); this.item = item; }
}
