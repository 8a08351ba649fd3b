// Stand-in for Minecraft 1.7.10's net.minecraft.block.BlockChest: the chest block, with 27 slots.
package net.minecraft.block;

import java.util.concurrent.Callable;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;

public class BlockChest extends Block {
    public BlockChest() { super(new Callable<TileEntity>() { public TileEntity call() { return new TileEntityChest(27); } }); }
}
