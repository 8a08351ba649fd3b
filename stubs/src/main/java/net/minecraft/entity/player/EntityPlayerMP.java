// Stand-in for Minecraft 1.7.10's net.minecraft.entity.player.EntityPlayerMP: an online player; its messages are printed with its name.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer {
    public final NetHandlerPlayServer field_71135_a = new NetHandlerPlayServer(this);

    public EntityPlayerMP(WorldServer world, GameProfile profile) { super(world, profile); }

    public void func_145747_a(IChatComponent message) { MinecraftServer.func_71276_C().print("[" + func_70005_c_() + "] " + message.getUnformattedText()); }

    /** An op's level decides; everyone else has level 0. */
    public boolean func_70003_b(int level, String command) {
        return MinecraftServer.func_71276_C().func_71203_ab().opLevel(func_70005_c_()) >= level;
    }
}
