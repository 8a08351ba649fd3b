// Stand-in for Minecraft 1.7.10's net.minecraft.init.Items.
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {
    public static final Item field_151053_p = (Item) Item.field_150901_e.func_82594_a("minecraft:wooden_axe");
}
