// Stand-in for ServerUtilities' serverutils.lib.data.Universe: the players the server has known.
package serverutils.lib.data;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class Universe {
    private static final Universe INSTANCE = new Universe();

    public static Universe get() { return INSTANCE; }

    /** Null for a player who never logged in. */
    public ForgePlayer getPlayer(UUID id) {
        GameProfile p = MinecraftServer.func_71276_C().func_152358_ax().byId(id);
        return p == null ? null : new ForgePlayer(p);
    }
}
