// Stand-in for Minecraft 1.7.10's net.minecraft.world.Teleporter: places an entity that changes dimension.
package net.minecraft.world;

import net.minecraft.entity.Entity;

public class Teleporter {
    public Teleporter(WorldServer world) {}

    /** The flat stand-in worlds have no portals: the entity stays where the transfer put it. */
    public void func_77185_a(Entity e, double x, double y, double z, float yaw) {
        e.setPosition(x, y, z);
    }
}
