// Stand-in for Minecraft 1.7.10's net.minecraft.tileentity.TileEntityChest: a container block's slots (27 for a chest).
package net.minecraft.tileentity;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class TileEntityChest extends TileEntity implements IInventory {
    private final ItemStack[] slots;

    public TileEntityChest(int size) { slots = new ItemStack[size]; }

    public int func_70302_i_() { return slots.length; }
    public ItemStack func_70301_a(int slot) { return slots[slot]; }
    /**
     * Unlike Minecraft's chest, this stub neither clamps the stack to the stack limit nor calls
     * markDirty.
     */
    public void func_70299_a(int slot, ItemStack stack) { slots[slot] = stack; }
    public int func_70297_j_() { return 64; }
}
