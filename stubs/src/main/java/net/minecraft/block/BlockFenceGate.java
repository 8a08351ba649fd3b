// Stand-in for Minecraft 1.7.10's net.minecraft.block.BlockFenceGate: a block a player uses with a right click.
package net.minecraft.block;

public class BlockFenceGate extends Block {}
