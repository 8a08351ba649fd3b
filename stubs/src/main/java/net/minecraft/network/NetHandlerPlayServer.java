// Stand-in for Minecraft 1.7.10's net.minecraft.network.NetHandlerPlayServer: a player's connection.
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class NetHandlerPlayServer {
    private final EntityPlayerMP player;

    public NetHandlerPlayServer(EntityPlayerMP player) { this.player = player; }

    /**
     * Only moves the player; Minecraft also sends the new position to the client.
     */
    public void func_147364_a(double x, double y, double z, float yaw, float pitch) {
        player.setPosition(x, y, z);
        player.field_70177_z = yaw;
        player.field_70125_A = pitch;
    }

    /** Disconnects the player with the reason. */
    public void func_147360_c(String reason) {
        MinecraftServer.func_71276_C().print(player.func_70005_c_() + " was kicked: " + reason);
        MinecraftServer.func_71276_C().func_71203_ab().logout(player);
    }
}
