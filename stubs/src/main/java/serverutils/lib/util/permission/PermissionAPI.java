// Stand-in for ServerUtilities' serverutils.lib.util.permission.PermissionAPI: nodes with default levels, answered from ranks.
package serverutils.lib.util.permission;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import serverutils.ranks.Ranks;

public class PermissionAPI {
    private static final Map<String, DefaultPermissionLevel> nodes = new HashMap<String, DefaultPermissionLevel>();

    public static void registerNode(String node, DefaultPermissionLevel level, String description) { nodes.put(node, level); }

    /** The player's rank decides where it sets the node; else the node's default level (an unregistered node: nobody). */
    public static boolean hasPermission(EntityPlayer player, String node) {
        String v = Ranks.value(player.func_70005_c_(), node);
        if (v != null) return Boolean.parseBoolean(v.trim());
        DefaultPermissionLevel l = nodes.get(node);
        if (l == DefaultPermissionLevel.ALL) return true;
        return l == DefaultPermissionLevel.OP && MinecraftServer.func_71276_C().func_71203_ab().opLevel(player.func_70005_c_()) > 0;
    }
}
