// Stand-in for Minecraft 1.7.10's net.minecraft.server.management.UserListBans: the banned players, kept in banned-players.json.
package net.minecraft.server.management;

import com.google.gson.reflect.TypeToken;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class UserListBans {
    private final File file;
    private final Map<String, UserListBansEntry> entries = new LinkedHashMap<String, UserListBansEntry>();

    public UserListBans(File file) {
        this.file = file;
        List<UserListBansEntry> l = MinecraftServer.readJson(file, new TypeToken<List<UserListBansEntry>>() {}.getType());
        if (l != null) for (UserListBansEntry e : l) entries.put(e.uuid, e);
    }

    public void func_152687_a(UserListBansEntry e) { entries.put(e.uuid, e); save(); }

    public void func_152684_c(Object profile) { entries.remove(((GameProfile) profile).getId().toString()); save(); }

    /** The player's ban, or null; an expired ban is lifted here. */
    public UserListBansEntry entry(GameProfile profile) {
        UserListBansEntry e = entries.get(profile.getId().toString());
        // Only this player's expired ban is lifted; the game's lookup first drops every expired
        // entry.
        if (e == null || !e.expired()) return e;
        func_152684_c(profile);
        return null;
    }

    private void save() { MinecraftServer.writeJson(file, new ArrayList<UserListBansEntry>(entries.values())); }
}
