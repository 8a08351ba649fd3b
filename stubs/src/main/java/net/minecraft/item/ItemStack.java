// Stand-in for Minecraft 1.7.10's net.minecraft.item.ItemStack: an item, its count, metadata and tag.
package net.minecraft.item;

import net.minecraft.nbt.NBTPrimitive;
import net.minecraft.nbt.NBTTagCompound;

public class ItemStack {
    public int field_77994_a;
    private final Item item;
    private final int damage;
    private NBTTagCompound tag;

    public ItemStack(Item item) { this(item, 1, 0); }

    public ItemStack(Item item, int size, int damage) { this.item = item; field_77994_a = size; this.damage = damage; }

    public Item func_77973_b() { return item; }
    public int func_77960_j() { return damage; }
    public int func_77976_d() { return item.maxStackSize; }
    public boolean func_77942_o() { return tag != null; }
    public NBTTagCompound func_77978_p() { return tag; }
    public void func_77982_d(NBTTagCompound tag) { this.tag = tag; }

    public ItemStack func_77946_l() {
        ItemStack s = new ItemStack(item, field_77994_a, damage);
        if (tag != null) s.tag = (NBTTagCompound) tag.copy();
        return s;
    }

    public NBTTagCompound func_77955_b(NBTTagCompound nbt) {
        // Writes the registry name as the id; Minecraft 1.7.10 writes the item's numeric id as a
        // short.
        nbt.func_74778_a("id", Item.field_150901_e.func_148750_c(item));
        nbt.func_74782_a("Count", new NBTPrimitive(field_77994_a, "b"));
        nbt.func_74782_a("Damage", new NBTPrimitive(damage, "s"));
        if (tag != null) nbt.func_74782_a("tag", tag.copy());
        return nbt;
    }

    /** Null when the id names no item. */
    public static ItemStack func_77949_a(NBTTagCompound nbt) {
        Object item = Item.field_150901_e.func_82594_a(nbt.getString("id"));
        if (!(item instanceof Item)) return null;
        ItemStack s = new ItemStack((Item) item, (int) nbt.getNumber("Count"), (int) nbt.getNumber("Damage"));
        if (nbt.tags.containsKey("tag")) s.tag = (NBTTagCompound) nbt.getCompoundTag("tag").copy();
        return s;
    }

    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a == null || b == null) return a == b;
        return a.tag == null ? b.tag == null : a.tag.equals(b.tag);
    }

    /** The display name from the tag, else the item's. */
    public String func_82833_r() {
        NBTTagCompound d = tag == null ? null : tag.getCompoundTag("display");
        return d != null && d.tags.containsKey("Name") ? d.getString("Name") : item.displayName;
    }

    @Override
    public String toString() {
        // Prints count x registry name, then :damage when nonzero and the tag; Minecraft prints
        // count x unlocalized name @ damage.
        return field_77994_a + " x " + Item.field_150901_e.func_148750_c(item) + (damage != 0 ? ":" + damage : "") + (tag != null ? " " + tag : "");
    }
}
