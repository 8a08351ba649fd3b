// Stand-in for Minecraft 1.7.10's net.minecraft.entity.EntityHanging: an item frame or a painting.
package net.minecraft.entity;

import net.minecraft.world.World;

public class EntityHanging extends Entity {
    public EntityHanging(World world) { super(world); }
}
