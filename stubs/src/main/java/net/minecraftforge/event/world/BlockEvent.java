// Stand-in for Forge 1.7.10's net.minecraftforge.event.world.BlockEvent: a block broken or placed by a player.
package net.minecraftforge.event.world;

import cpw.mods.fml.common.eventhandler.Event;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.common.util.BlockSnapshot;

public class BlockEvent extends Event {
    public final int x, y, z;
    public final World world;
    public BlockEvent(int x, int y, int z, World world) {
        this.x = x; this.y = y; this.z = z; this.world = world;
    }

    public static class BreakEvent extends BlockEvent {
        private final EntityPlayer player;

        public BreakEvent(int x, int y, int z, World world, EntityPlayer player) { super(x, y, z, world); this.player = player; }

        public EntityPlayer getPlayer() { return player; }
    }

    public static class PlaceEvent extends BlockEvent {
        public final EntityPlayer player;

        /**
         * Unlike Forge, this stub keeps no snapshot, placed block or held item, only the position,
         * world and player.
         */
        public PlaceEvent(BlockSnapshot snapshot, EntityPlayer player) {
            super(snapshot.x, snapshot.y, snapshot.z, snapshot.world);
            this.player = player;
        }
    }

    public static class MultiPlaceEvent extends PlaceEvent {
        private final List<BlockSnapshot> blockSnapshots;

        public MultiPlaceEvent(List<BlockSnapshot> blockSnapshots, EntityPlayer player) {
            super(blockSnapshots.get(0), player); this.blockSnapshots = blockSnapshots;
        }

        public List<BlockSnapshot> getReplacedBlockSnapshots() { return blockSnapshots; }
    }
}
