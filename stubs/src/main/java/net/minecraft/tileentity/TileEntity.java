// Stand-in for Minecraft 1.7.10's net.minecraft.tileentity.TileEntity: data kept with a block.
package net.minecraft.tileentity;

public class TileEntity {
    /** Marks the chunk as changed for saving; the stand-in world lives in memory only. */
    public void func_70296_d() {}
}
