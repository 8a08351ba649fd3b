package ru.calnera.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.monster.IMob;
import net.minecraft.world.World;

/** Лимит монстров на игрока в измерении. Считаем сами, дёшево, кэшем на 3 сек. */
public final class MobCap {

    private MobCap() {
    }

    /** Кэш числа монстров в измерении. */
    private static final class Count {
        long at;
        int monsters;
    }

    private static final Map<Integer, Count> cache = new HashMap<>();

    public static boolean overCap(World w) {
        if (HiTechCore.monstersPerPlayer <= 0) return false;
        int dim = w.field_73011_w.field_76574_g;
        Count c = cache.get(dim);
        long now = System.currentTimeMillis();
        // Monsters are recounted at most once every 3 s per dimension. In between, the cached
        // number is used.
        if (c == null || now - c.at > 3000) {
            if (c == null) cache.put(dim, c = new Count());
            int n = 0;
            for (Object o : w.field_72996_f) {
                if (o instanceof IMob) n++;
            }
            c.monsters = n;
            c.at = now;
        }
        // At least 1 player is assumed, so an empty dimension still allows monstersPerPlayer
        // monsters.
        int players = Math.max(1, w.field_73010_i.size());
        if (c.monsters >= players * HiTechCore.monstersPerPlayer) return true;
        // Each allowed spawn raises the cached count, so a burst inside the 3 s window cannot go
        // past the cap.
        c.monsters++; // пока кэш свежий - считаем новичка сразу
        return false;
    }
}
