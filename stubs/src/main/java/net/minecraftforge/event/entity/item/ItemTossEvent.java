// Stand-in for Forge 1.7.10's net.minecraftforge.event.entity.item.ItemTossEvent: a player drops an item; cancelled, it is gone.
package net.minecraftforge.event.entity.item;

import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;

public class ItemTossEvent extends Event {
    public final EntityItem entityItem;
    public final EntityPlayer player;

    public ItemTossEvent(EntityItem entityItem, EntityPlayer player) { this.entityItem = entityItem; this.player = player; }
}
