// Stand-in for Forge 1.7.10's net.minecraftforge.common.DimensionManager: the running world's folder.
package net.minecraftforge.common;

import java.io.File;

import net.minecraft.server.MinecraftServer;

public class DimensionManager {
    public static File getCurrentSaveRootDirectory() {
        MinecraftServer s = MinecraftServer.func_71276_C();
        return s == null ? null : s.worldDir;
    }
}
