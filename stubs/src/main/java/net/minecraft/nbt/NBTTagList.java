// Stand-in for Minecraft 1.7.10's net.minecraft.nbt.NBTTagList.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    public final List<NBTBase> tags = new ArrayList<NBTBase>();

    public void func_74742_a(NBTBase tag) { tags.add(tag); }

    public NBTBase copy() {
        NBTTagList l = new NBTTagList();
        for (NBTBase t : tags) l.tags.add(t.copy());
        return l;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("[");
        // Prints bare values; Minecraft 1.7.10 prefixes each with its index.
        for (NBTBase t : tags) b.append(b.length() > 1 ? "," : "").append(t);
        return b.append(']').toString();
    }
}
