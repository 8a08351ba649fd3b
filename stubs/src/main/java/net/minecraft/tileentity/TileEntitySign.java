// Stand-in for Minecraft 1.7.10's net.minecraft.tileentity.TileEntitySign: a sign's four lines.
package net.minecraft.tileentity;

public class TileEntitySign extends TileEntity {
    public final String[] field_145915_a = {"", "", "", ""};
}
