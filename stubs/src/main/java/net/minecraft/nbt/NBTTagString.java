// Stand-in for Minecraft 1.7.10's net.minecraft.nbt.NBTTagString.
package net.minecraft.nbt;

public class NBTTagString extends NBTBase {
    public final String data;

    public NBTTagString(String data) { this.data = data; }

    public NBTBase copy() { return this; }

    /**
     * Escapes quotes and backslashes, unlike Minecraft 1.7.10.
     */
    @Override
    public String toString() { return "\"" + data.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }
}
