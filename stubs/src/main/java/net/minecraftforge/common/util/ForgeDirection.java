// Stand-in for Forge 1.7.10's net.minecraftforge.common.util.ForgeDirection: a block face and its offset.
package net.minecraftforge.common.util;

public enum ForgeDirection {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0), UNKNOWN(0, 0, 0);

    public final int offsetX, offsetY, offsetZ;

    ForgeDirection(int x, int y, int z) { offsetX = x; offsetY = y; offsetZ = z; }

    public static ForgeDirection getOrientation(int side) {
        return side >= 0 && side < 6 ? values()[side] : UNKNOWN;
    }
}
