// Stand-in for Minecraft 1.7.10's net.minecraft.nbt.NBTPrimitive: a number tag; its suffix b or s marks a byte or a short.
package net.minecraft.nbt;

public class NBTPrimitive extends NBTBase {
    public final long value;
    public final String suffix;

    public NBTPrimitive(long value, String suffix) { this.value = value; this.suffix = suffix; }

    public NBTBase copy() { return this; }

    @Override
    public String toString() { return value + suffix; }
}
