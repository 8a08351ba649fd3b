// Stand-in for Minecraft 1.7.10's net.minecraft.block.Block: a kind of block, by name in the block registry.
package net.minecraft.block;

import java.util.concurrent.Callable;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.RegistryNamespaced;

public class Block {
    public static final RegistryNamespaced blockRegistry = new RegistryNamespaced();

    private final Callable<TileEntity> tile;

    public Block() { this(null); }

    public Block(Callable<TileEntity> tile) { this.tile = tile; }

    /** The tile entity a block of this kind keeps (chests, furnaces, signs), or null. */
    public TileEntity createTileEntity() {
        try {
            return tile == null ? null : tile.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
