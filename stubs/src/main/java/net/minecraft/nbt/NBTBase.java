// Stand-in for Minecraft 1.7.10's net.minecraft.nbt.NBTBase: a tag that prints as the text JsonToNBT reads.
package net.minecraft.nbt;

public abstract class NBTBase {
    public abstract NBTBase copy();

    @Override
    public boolean equals(Object o) { return o != null && o.getClass() == getClass() && o.toString().equals(toString()); }

    @Override
    public int hashCode() { return toString().hashCode(); }
}
