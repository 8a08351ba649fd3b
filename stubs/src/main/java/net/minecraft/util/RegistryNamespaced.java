// Stand-in for Minecraft 1.7.10's net.minecraft.util.RegistryNamespaced: objects by "minecraft:" names.
package net.minecraft.util;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RegistryNamespaced {
    private final Map<String, Object> byName = new LinkedHashMap<String, Object>();
    private final Map<Object, String> names = new HashMap<Object, String>();

    public void putObject(String name, Object o) { byName.put(name, o); names.put(o, name); }

    /** A name without a domain is taken as "minecraft:". */
    public Object func_82594_a(String name) { return byName.get(name.indexOf(':') < 0 ? "minecraft:" + name : name); }

    public String func_148750_c(Object o) { return names.get(o); }
}
