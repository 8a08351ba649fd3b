/*
 * An immutable teleport target holding a dimension id, a position in that dimension, and the yaw
 * and pitch to face on arrival.
 */
package ru.calnera.core;

/** Точка телепорта: измерение, координаты и поворот. */
public class Loc {
    public final int dim;
    public final double x, y, z;
    public final float yaw, pitch;

    public Loc(int dim, double x, double y, double z, float yaw, float pitch) {
        this.dim = dim;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }
}
