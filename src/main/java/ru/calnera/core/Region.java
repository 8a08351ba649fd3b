package ru.calnera.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Приватный регион — 3D (по dim, minX..maxX, minY..maxY, minZ..maxZ).
 */
public class Region {

    /** Имя служебного глобального региона. */
    public static final String GLOBAL = "__global__";

    public String name;
    public int dim;
    public int minX;
    public int minY;
    public int minZ;
    public int maxX;
    public int maxY;
    public int maxZ;

    /** Владелец (UUID строкой). */
    public String owner;
    /** Имя владельца — для отображения, можно и при оффлайне. */
    public String ownerName;

    /** Соисполнители (uuid -> ник) — могут менять настройки как владелец. */
    public Map<String, String> owners = new LinkedHashMap<>();
    /** Друзья (uuid -> ник) — пускаем, но не меняют настройки. */
    public Map<String, String> members = new LinkedHashMap<>();

    /** Флаги: id -> "allow"/"deny" (см. Flags). Нет записи = доменный default. */
    public Map<String, String> flags = new LinkedHashMap<>();

    public long created;

    // --- старые настройки, только для чтения старых файлов (см. migrate) ---
    public Boolean pvp;
    public Boolean use;

    public boolean isGlobal() {
        return GLOBAL.equals(name);
    }

    /** Приводит флаги старой версии к новым. */
    void migrate() {
        // Fields loaded from JSON can be null, so this must run before any access to these maps.
        if (owners == null) owners = new LinkedHashMap<>();
        if (members == null) members = new LinkedHashMap<>();
        if (flags == null) flags = new LinkedHashMap<>();

        // Only a true legacy value becomes an explicit allow. False leaves the flag unset so the
        // default applies. Nulling the legacy field keeps it out of the next save.
        if (pvp != null) {
            if (pvp) flags.put(Flags.PVP.name, "allow"); // раньше PvP был true=разрешено
            pvp = null;
        }
        if (use != null) {
            if (use) flags.put(Flags.USE.name, "allow");
            use = null;
        }
    }

    public boolean contains(int d, int x, int y, int z) {
        // The global region never contains a point or intersects a box, so position lookups skip
        // it and it serves only as the fallback in stateAt.
        return !isGlobal() && dim == d
                && x >= minX && x <= maxX
                && y >= minY && y <= maxY
                && z >= minZ && z <= maxZ;
    }

    /**
     * Corner a must be the minimum and b the maximum on each axis. Bounds are inclusive, so boxes
     * that only touch count as intersecting.
     */
    public boolean intersects(int d, int ax, int ay, int az, int bx, int by, int bz) {
        return !isGlobal() && dim == d
                && ax <= maxX && bx >= minX
                && ay <= maxY && by >= minY
                && az <= maxZ && bz >= minZ;
    }

    public boolean isOwner(UUID id) {
        // A co-owner from the owners map passes this check too, and every owner also counts as a
        // member.
        return id != null && (id.toString().equals(owner) || owners.containsKey(id.toString()));
    }

    public boolean isMember(UUID id) {
        return id != null && (isOwner(id) || members.containsKey(id.toString()));
    }

    /** Площадь в блоках (по горизонтали). */
    public long area() {
        // The cast comes before the multiply so the product is a long; in int a square with sides
        // above 46340 would overflow. Height is ignored, so regions with the same footprint
        // compare equal.
        return (long) (maxX - minX + 1) * (maxZ - minZ + 1);
    }

    /** Состояние флага в этом регионе (true / false / null). */
    public Boolean flag(Flags.Def f) {
        return Flags.parseState(flags.get(f.name));
    }

    public String describe() {
        if (isGlobal()) return "весь мир";
        return String.format("(%d, %d, %d) — (%d, %d, %d), %d×%d блоков",
                minX, minY, minZ, maxX, maxY, maxZ, maxX - minX + 1, maxZ - minZ + 1);
    }
}
