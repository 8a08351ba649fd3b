// Stand-in for Forge 1.7.10's net.minecraftforge.event.world.ExplosionEvent: before an explosion, and the blocks and entities it hits.
package net.minecraftforge.event.world;

import cpw.mods.fml.common.eventhandler.Event;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.world.ChunkPosition;
import net.minecraft.world.World;

public class ExplosionEvent extends Event {
    public final World world;

    /**
     * Forge's event also carries the Explosion object; this stub keeps only the world.
     */
    public ExplosionEvent(World world) { this.world = world; }

    public static class Start extends ExplosionEvent {
        public Start(World world) { super(world); }
    }

    public static class Detonate extends ExplosionEvent {
        private final List<ChunkPosition> blocks;
        private final List<Entity> entities;

        public Detonate(World world, List<ChunkPosition> blocks, List<Entity> entities) { super(world); this.blocks = blocks; this.entities = entities; }

        public List<ChunkPosition> getAffectedBlocks() { return blocks; }
        public List<Entity> getAffectedEntities() { return entities; }
    }
}
