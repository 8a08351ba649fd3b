// Stand-in for Minecraft 1.7.10's net.minecraft.entity.Entity: a thing in a world with a position and a look.
package net.minecraft.entity;

import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class Entity {
    private static int nextId;

    public final int entityId = nextId++;
    public World field_70170_p;
    public double field_70165_t, field_70163_u, field_70161_v;
    public float field_70177_z, field_70125_A;
    public int field_71093_bK;
    public int field_70173_aa;
    public Entity field_70154_o;
    public float field_70143_R;
    public boolean sneaking;

    public Entity(World world) {
        field_70170_p = world;
        if (world != null) field_71093_bK = world.field_73011_w.field_76574_g;
    }

    public void setPosition(double x, double y, double z) { field_70165_t = x; field_70163_u = y; field_70161_v = z; }

    /** Mounts the given entity; null dismounts. */
    public void func_70078_a(Entity e) { field_70154_o = e; }

    public boolean func_70093_af() { return sneaking; }

    public float func_70047_e() { return 0.0F; }

    /** The unit vector the entity looks along, from its yaw and pitch in degrees. */
    public Vec3 func_70040_Z() {
        double yaw = Math.toRadians(field_70177_z), pitch = Math.toRadians(field_70125_A);
        return Vec3.func_72443_a(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
}
