// Stand-in for Minecraft 1.7.10's net.minecraft.server.management.ServerConfigurationManager: online players, ops (ops.json), bans, login and logout.
package net.minecraft.server.management;

import com.google.gson.reflect.TypeToken;
import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.PlayerEvent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;

public class ServerConfigurationManager {
    public final List<EntityPlayerMP> field_72404_b = new ArrayList<EntityPlayerMP>();
    private final MinecraftServer server;
    private final UserListBans bans;
    private final File opsFile;
    private final Map<String, Integer> ops = new LinkedHashMap<String, Integer>();

    public ServerConfigurationManager(MinecraftServer server) {
        this.server = server;
        bans = new UserListBans(new File(server.dir, "banned-players.json"));
        opsFile = new File(server.dir, "ops.json");
        Map<String, Integer> m = MinecraftServer.readJson(opsFile, new TypeToken<Map<String, Integer>>() {}.getType());
        if (m != null) ops.putAll(m);
    }

    public EntityPlayerMP func_152612_a(String name) {
        for (EntityPlayerMP p : field_72404_b) if (p.func_70005_c_().equalsIgnoreCase(name)) return p;
        return null;
    }

    public UserListBans func_152608_h() { return bans; }

    public void func_148539_a(IChatComponent message) {
        server.func_145747_a(message);
        for (EntityPlayerMP p : new ArrayList<EntityPlayerMP>(field_72404_b)) p.func_145747_a(message);
    }

    public void transferPlayerToDimension(EntityPlayerMP p, int dim, Teleporter teleporter) {
        // Unlike Minecraft, which scales x and z between the Nether and the Overworld and resends
        // the player's state, this stub keeps the coordinates and sends nothing.
        p.field_70170_p.removeEntity(p);
        server.func_71218_a(dim).spawnEntityInWorld(p);
        teleporter.func_77185_a(p, p.field_70165_t, p.field_70163_u, p.field_70161_v, p.field_70177_z);
    }

    public int opLevel(String name) {
        // Minecraft's ops.json keys ops by UUID, but this stub keys them by lower-case name, so a
        // renamed player loses the op.
        Integer l = ops.get(name.toLowerCase(Locale.ROOT));
        return l == null ? 0 : l;
    }

    /** Level 0 takes the op away. */
    public void setOp(String name, int level) {
        if (level > 0) ops.put(name.toLowerCase(Locale.ROOT), level);
        else ops.remove(name.toLowerCase(Locale.ROOT));
        MinecraftServer.writeJson(opsFile, ops);
    }

    /** Offline-mode login at the world spawn; null when banned or already online. */
    public EntityPlayerMP login(String name) {
        GameProfile gp = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        UserListBansEntry ban = bans.entry(gp);
        if (ban != null || func_152612_a(name) != null) {
            server.print(name + " was refused: " + (ban != null ? ban : "already online"));
            return null;
        }
        server.func_152358_ax().add(gp);
        WorldServer w = server.func_71218_a(0);
        EntityPlayerMP p = new EntityPlayerMP(w, gp);
        p.setPosition(w.spawnX + 0.5, w.spawnY, w.spawnZ + 0.5);
        w.spawnEntityInWorld(p);
        field_72404_b.add(p);
        server.print(name + " joined the game");
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedInEvent(p));
        return p;
    }

    public void logout(EntityPlayerMP p) {
        if (!field_72404_b.remove(p)) return;
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedOutEvent(p));
        p.field_70170_p.removeEntity(p);
        server.print(p.func_70005_c_() + " left the game");
    }
}
