// Stand-in for Minecraft 1.7.10's net.minecraft.nbt.NBTTagCompound: named tags; prints as {key:value,...}.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    public final Map<String, NBTBase> tags = new LinkedHashMap<String, NBTBase>();

    public void func_74757_a(String key, boolean v) { tags.put(key, new NBTPrimitive(v ? 1 : 0, "b")); }
    public boolean func_74767_n(String key) { return tags.get(key) instanceof NBTPrimitive && ((NBTPrimitive) tags.get(key)).value != 0; }
    public void func_74778_a(String key, String v) { tags.put(key, new NBTTagString(v)); }
    public void func_74782_a(String key, NBTBase tag) { tags.put(key, tag); }

    public long getNumber(String key) { return tags.get(key) instanceof NBTPrimitive ? ((NBTPrimitive) tags.get(key)).value : 0; }
    public String getString(String key) { return tags.get(key) instanceof NBTTagString ? ((NBTTagString) tags.get(key)).data : ""; }
    public NBTTagCompound getCompoundTag(String key) { return tags.get(key) instanceof NBTTagCompound ? (NBTTagCompound) tags.get(key) : new NBTTagCompound(); }

    public NBTBase copy() {
        NBTTagCompound c = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> e : tags.entrySet()) c.tags.put(e.getKey(), e.getValue().copy());
        return c;
    }

    @Override
    public boolean equals(Object o) { return o instanceof NBTTagCompound && ((NBTTagCompound) o).tags.equals(tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<String, NBTBase> e : tags.entrySet()) {
            // Keys with characters outside letters, digits and _.+- are printed quoted so
            // JsonToNBT reads them back; Minecraft 1.7.10 prints every key bare.
            String k = e.getKey().matches("[A-Za-z0-9_.+-]+") ? e.getKey() : new NBTTagString(e.getKey()).toString();
            b.append(b.length() > 1 ? "," : "").append(k).append(':').append(e.getValue());
        }
        return b.append('}').toString();
    }
}
