// Stand-in for Forge 1.7.10's net.minecraftforge.event.entity.living.LivingSpawnEvent: a natural spawn; DENY stops it.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class LivingSpawnEvent extends LivingEvent {
    public final World world;
    public final float x, y, z;

    public LivingSpawnEvent(EntityLivingBase entity, World world, float x, float y, float z) {
        super(entity); this.world = world; this.x = x; this.y = y; this.z = z;
    }

    public static class CheckSpawn extends LivingSpawnEvent {
        public CheckSpawn(EntityLivingBase entity, World world, float x, float y, float z) { super(entity, world, x, y, z); }
    }
}
