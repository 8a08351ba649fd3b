/*
 * Holds one two-corner selection per player UUID, kept only in memory until clear. Callers fill
 * the corners of the Sel returned by get, then check complete before using its min/max bounds.
 */
package ru.calnera.core;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Выделения по игроку: две угловые точки. dim в одном измерении — обязательно. */
public class Selections {

    public static class Sel {
        /**
         * MIN_VALUE marks a corner that has not been set yet.
         */
        public int dim1 = Integer.MIN_VALUE;
        public int x1, y1, z1;
        public int dim2 = Integer.MIN_VALUE;
        public int x2, y2, z2;

        /**
         * Both corners must be set and lie in the same dimension.
         */
        public boolean complete() {
            return dim1 != Integer.MIN_VALUE && dim2 != Integer.MIN_VALUE && dim1 == dim2;
        }

        public int minX() { return Math.min(x1, x2); }
        public int maxX() { return Math.max(x1, x2); }
        public int minY() { return Math.min(y1, y2); }
        public int maxY() { return Math.max(y1, y2); }
        public int minZ() { return Math.min(z1, z2); }
        public int maxZ() { return Math.max(z1, z2); }

        /**
         * Example: corners at x 0 and 9, z 0 and 4 give "10×5 (площадь 50)"; the long cast keeps
         * large areas from overflowing int.
         */
        public String size() {
            return (maxX() - minX() + 1) + "×" + (maxZ() - minZ() + 1)
                    + " (площадь " + (long) (maxX() - minX() + 1) * (maxZ() - minZ() + 1) + ")";
        }
    }

    private final Map<UUID, Sel> map = new HashMap<>();

    /**
     * Creates the selection on first access, so callers never get null and their edits stay in the
     * map.
     */
    public Sel get(UUID id) {
        Sel s = map.get(id);
        if (s == null) {
            map.put(id, s = new Sel());
        }
        return s;
    }

    public void clear() {
        map.clear();
    }
}
