// Stand-in for Minecraft 1.7.10's net.minecraft.init.Blocks: the blocks of the stand-in world, registered by name.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockButton;
import net.minecraft.block.BlockChest;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.BlockFenceGate;
import net.minecraft.block.BlockLever;
import net.minecraft.block.BlockTrapDoor;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.tileentity.TileEntitySign;

import java.util.concurrent.Callable;

public class Blocks {
    private static final Callable<TileEntity> SIGN = new Callable<TileEntity>() { public TileEntity call() { return new TileEntitySign(); } };

    public static final Block air = reg("air", new Block());
    public static final Block stone = reg("stone", new Block());
    public static final Block field_150444_as = reg("wall_sign", new Block(SIGN));

    static {
        for (String n : new String[]{"dirt", "grass", "planks", "log", "glass", "torch", "bed"}) reg(n, new Block());
        reg("standing_sign", new Block(SIGN));
        reg("chest", new BlockChest());
        // The furnace here carries a TileEntityChest, where Minecraft's furnace has a
        // TileEntityFurnace.
        reg("furnace", new Block(new Callable<TileEntity>() { public TileEntity call() { return new TileEntityChest(3); } }));
        reg("wooden_door", new BlockDoor());
        reg("trapdoor", new BlockTrapDoor());
        reg("fence_gate", new BlockFenceGate());
        reg("stone_button", new BlockButton());
        reg("lever", new BlockLever());
    }

    public static Block byName(String name) { return (Block) Block.blockRegistry.func_82594_a(name); }

    private static Block reg(String name, Block b) {
        Block.blockRegistry.putObject("minecraft:" + name, b);
        return b;
    }
}
