// Stand-in for Forge 1.7.10's net.minecraftforge.common.util.BlockSnapshot: a block position about to change.
package net.minecraftforge.common.util;

import net.minecraft.world.World;

public class BlockSnapshot {
    public final World world;
    public final int x, y, z;

    public BlockSnapshot(World world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }
}
