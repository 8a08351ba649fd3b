// Stand-in for Minecraft 1.7.10's net.minecraft.entity.EntityLivingBase: a living entity.
package net.minecraft.entity;

import net.minecraft.world.World;

public class EntityLivingBase extends Entity {
    public EntityLivingBase(World world) { super(world); }
}
