/*
 * Moves a player to a saved location, changing dimension first when needed, and computes a
 * standing height for a column. The dimension change goes through the server's player transfer
 * with a teleporter whose hooks do nothing. The exact position and rotation are then sent through
 * the player's network handler.
 */
package ru.calnera.core;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;

/** Cross-dimension player teleport without portal creation. */
public final class Teleport {

    private Teleport() {}

    /**
     * Each hook is a no-op or reports success, so the transfer neither searches for nor builds a
     * portal and leaves placement to the position set afterwards.
     */
    private static final class Plain extends Teleporter {
        Plain(WorldServer w) { super(w); }
        public void func_77185_a(Entity e, double x, double y, double z, float yaw) {}
        public boolean func_77184_b(Entity e, double x, double y, double z, float yaw) { return true; }
        public boolean func_85188_a(Entity e) { return true; }
        public void func_85189_a(long t) {}
    }

    /** Teleports the player to the given location (cross-dim safe, dismounts). */
    public static void to(EntityPlayerMP p, Loc l) {
        if (p.field_70154_o != null) p.func_70078_a(null);
        if (p.field_71093_bK != l.dim) {
            WorldServer w = MinecraftServer.func_71276_C().func_71218_a(l.dim);
            MinecraftServer.func_71276_C().func_71203_ab()
                    .transferPlayerToDimension(p, l.dim, new Plain(w));
        }
        p.field_70143_R = 0.0F;
        p.field_71135_a.func_147364_a(l.x, l.y, l.z, l.yaw, l.pitch);
    }

    /** Returns a safe Y (top block + 0.1) at (x,z) in dim. */
    public static double safeY(int dim, int x, int z) {
        WorldServer w = MinecraftServer.func_71276_C().func_71218_a(dim);
        return w.func_72825_h(x, z) + 0.1;
    }
}
