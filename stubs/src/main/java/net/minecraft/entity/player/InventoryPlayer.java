// Stand-in for Minecraft 1.7.10's net.minecraft.entity.player.InventoryPlayer: 36 main slots, 0-8 the hotbar.
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class InventoryPlayer implements IInventory {
    public final ItemStack[] mainInventory = new ItemStack[36];
    public int field_70461_c;

    public ItemStack getCurrentItem() { return mainInventory[field_70461_c]; }

    /** Tops up matching stacks, then fills empty slots; the stack keeps what did not fit. True when all fitted. */
    public boolean func_70441_a(ItemStack s) {
        if (s == null) return false;
        int max = Math.min(s.func_77976_d(), func_70297_j_());
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < mainInventory.length && s.field_77994_a > 0; i++) {
                ItemStack m = mainInventory[i];
                if (pass == 0 && m != null && m.func_77973_b() == s.func_77973_b() && m.func_77960_j() == s.func_77960_j()
                        && ItemStack.func_77970_a(m, s) && m.field_77994_a < max) {
                    int t = Math.min(s.field_77994_a, max - m.field_77994_a);
                    m.field_77994_a += t;
                    s.field_77994_a -= t;
                } else if (pass == 1 && m == null) {
                    mainInventory[i] = s.func_77946_l();
                    mainInventory[i].field_77994_a = Math.min(s.field_77994_a, max);
                    s.field_77994_a -= mainInventory[i].field_77994_a;
                }
            }
        }
        return s.field_77994_a <= 0;
    }

    public int func_70302_i_() { return mainInventory.length; }
    public ItemStack func_70301_a(int slot) { return mainInventory[slot]; }
    public void func_70299_a(int slot, ItemStack stack) { mainInventory[slot] = stack; }
    public int func_70297_j_() { return 64; }

    /** Marks the inventory as changed for saving; the stand-in keeps players in memory only. */
    public void func_70296_d() {}
}
