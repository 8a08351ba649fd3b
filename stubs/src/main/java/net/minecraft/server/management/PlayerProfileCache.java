// Stand-in for Minecraft 1.7.10's net.minecraft.server.management.PlayerProfileCache: every player who ever logged in, kept in usercache.json.
package net.minecraft.server.management;

import com.google.gson.reflect.TypeToken;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class PlayerProfileCache {
    private final File file;
    private final Map<String, String> ids = new LinkedHashMap<String, String>();

    public PlayerProfileCache(File file) {
        this.file = file;
        Map<String, String> m = MinecraftServer.readJson(file, new TypeToken<Map<String, String>>() {}.getType());
        if (m != null) ids.putAll(m);
    }

    /** Null for a name that never logged in. */
    public GameProfile func_152655_a(String name) {
        for (Map.Entry<String, String> e : ids.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return new GameProfile(UUID.fromString(e.getValue()), e.getKey());
        }
        // Unlike Minecraft's cache, which asks Mojang's profile service about a name it lacks,
        // this stub returns null without any lookup.
        return null;
    }

    public GameProfile byId(UUID id) {
        for (Map.Entry<String, String> e : ids.entrySet()) if (e.getValue().equals(id.toString())) return new GameProfile(id, e.getKey());
        return null;
    }

    public void add(GameProfile p) {
        for (String n : ids.keySet().toArray(new String[0])) if (n.toLowerCase(Locale.ROOT).equals(p.getName().toLowerCase(Locale.ROOT))) ids.remove(n);
        ids.put(p.getName(), p.getId().toString());
        MinecraftServer.writeJson(file, ids);
    }
}
