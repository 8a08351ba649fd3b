/*
 * Loads kit definitions from config/hitechcore/kits.json and keeps, in a separate per-world file,
 * the time each player last took each kit. loadConfig writes the built-in defaults only when the
 * file is missing, then checks every item spec through parse. loadUsed binds the world file;
 * markUsed records a use and saves it at once, and waitSeconds reads those records to say how long
 * a player must wait. Until loadUsed has run, or after clear, save writes nothing.
 */
package ru.calnera.core;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Киты: наборы предметов по кулдауну. kits.json:
 * { "kits": [ { "name": "start", "description": "...", "cooldownSeconds": -1, "adminOnly": false,
 *   "items": ["minecraft:stone_sword 1", "minecraft:bread 16"] } ] }
 *
 * cooldownSeconds: > 0 — перезарядка, 0 — без ограничений, -1 — одноразовый.
 * Использование — всегда в мире: hitech-kits-used.json (uuid -> kit -> epoch ms).
 */
public class Kits {

    /**
     * Field initializers give a new Kit an empty description, no items and a 86400-second
     * (one-day) cooldown.
     */
    public static class Kit {
        public String name;
        public String description = "";
        public long cooldownSeconds = 86400;
        public boolean adminOnly = false;
        public List<String> items = new ArrayList<>();
    }

    public static class Config {
        public List<Kit> kits = new ArrayList<>();
    }

    /**
     * Maps a player's UUID string to a second map, which goes from the lowercased kit name to the
     * epoch milliseconds of that player's last use.
     */
    public static class Used {
        public Map<String, Map<String, Long>> players = new LinkedHashMap<>();
    }

    private Config config = new Config();
    private Used used = new Used();
    private File usedFile;

    /**
     * Builds a new Config on each call, because loadConfig uses it twice: once to create the file
     * and once as the fallback passed to the read.
     */
    private static Config defaults() {
        Config c = new Config();

        Kit start = new Kit();
        start.name = "start";
        start.description = "Стартовый набор новичка (один раз)";
        start.cooldownSeconds = -1;
        start.items = new ArrayList<>(Arrays.asList(
                "minecraft:stone_sword 1",
                "minecraft:stone_pickaxe 1",
                "minecraft:stone_axe 1",
                "minecraft:stone_shovel 1",
                "minecraft:bread 16",
                "minecraft:torch 32",
                "minecraft:log 16",
                "minecraft:bed 1"));

        Kit food = new Kit();
        food.name = "food";
        food.description = "Еда раз в сутки";
        food.cooldownSeconds = 86400;
        food.items = new ArrayList<>(Arrays.asList(
                "minecraft:cooked_beef 16",
                "minecraft:apple 8"));

        c.kits.add(start);
        c.kits.add(food);
        return c;
    }

    /** config/ — как у всех конфигов, но используемые киты — в сейв мира. */
    public void loadConfig(File configDir) {
        File f = new File(configDir, "hitechcore/kits.json");
        // An existing kits.json is never overwritten, so server edits survive restarts.
        if (!f.exists()) JsonFile.write(f, defaults());
        config = JsonFile.read(f, Config.class, defaults());
        // Replaces a null kits list with an empty one so that the loop below and all() and get()
        // can iterate it.
        if (config.kits == null) config.kits = new ArrayList<>();
        for (Kit k : config.kits) {
            for (String it : k.items) {
                // A spec that does not parse only logs a warning; the kit stays loaded with that
                // entry in it.
                if (parse(it) == null)
                    HiTechCore.LOG.warn("Набор {}: не найден предмет «{}»", k.name, it);
            }
        }
    }

    /** Использованные киты (сейв мира). */
    public void loadUsed(File worldDir) {
        usedFile = new File(worldDir, "hitech-kits-used.json");
        used = JsonFile.read(usedFile, Used.class, new Used());
        if (used.players == null) used.players = new LinkedHashMap<>();
    }

    public void save() {
        // usedFile is null before loadUsed and after clear, so saving in those states does
        // nothing.
        if (usedFile != null) JsonFile.write(usedFile, used);
    }

    /** Конец мира: файл уносим, чтобы при новом сейве не писать в старый. */
    public void clear() {
        used = new Used();
        usedFile = null;
    }

    public List<Kit> all() {
        return config.kits;
    }

    public Kit get(String name) {
        for (Kit k : config.kits) {
            // Names match without regard to case; if two kits share a name, the first one in the
            // config wins.
            if (k.name.equalsIgnoreCase(name)) return k;
        }
        return null;
    }

    /** Сколько секунд осталось до доступности; 0 — можно сейчас, -1 — навсегда. */
    public long waitSeconds(UUID id, Kit k) {
        // The checks run in a fixed order: a zero cooldown is always available, a kit never used
        // is available, and a used one-time kit (negative cooldown) returns -1. For example, with
        // a cooldown of 86400 taken 3600 s ago, left = 86400 − 3600 = 82800.
        if (k.cooldownSeconds == 0) return 0;
        Map<String, Long> m = used.players.get(id.toString());
        Long last = m == null ? null : m.get(k.name.toLowerCase());
        if (last == null) return 0;
        if (k.cooldownSeconds < 0) return -1;
        long left = (last / 1000 + k.cooldownSeconds) - System.currentTimeMillis() / 1000;
        return Math.max(0, left);
    }

    public void markUsed(UUID id, Kit k) {
        Map<String, Long> m = used.players.get(id.toString());
        if (m == null) {
            used.players.put(id.toString(), m = new LinkedHashMap<>());
        }
        // The kit name is stored lowercased to match the lookup in waitSeconds, and the new entry
        // is written to disk right away.
        m.put(k.name.toLowerCase(), System.currentTimeMillis());
        save();
    }

    /** "minecraft:stone_sword 1" или "minecraft:wool:14 1" */
    public static ItemStack parse(String spec) {
        // For "minecraft:wool:14 1" this gives id "minecraft:wool", meta 14 and count 1. A
        // non-numeric third part leaves the id whole with meta 0. A missing count means 1, and a
        // non-numeric count returns null.
        String[] parts = spec.trim().split("\\s+");
        String id = parts[0];
        int meta = 0;
        String[] idParts = id.split(":");
        if (idParts.length == 3) {
            try {
                meta = Integer.parseInt(idParts[2]);
                id = idParts[0] + ":" + idParts[1];
            } catch (NumberFormatException ignored) {
            }
        }
        int count = 1;
        if (parts.length > 1) {
            try { count = Integer.parseInt(parts[1]); } catch (NumberFormatException e) { return null; }
        }
        Object o = Item.field_150901_e.func_82594_a(id);
        // Returns null when the registry lookup gives anything other than an Item, so loadConfig
        // can warn about it.
        if (!(o instanceof Item)) return null;
        return new ItemStack((Item) o, count, meta);
    }

    public static String time(long sec) {
        // 3725 becomes "1 ч 2 мин", 125 becomes "2 мин" (seconds dropped) and 45 becomes "45 сек".
        if (sec >= 3600) return sec / 3600 + " ч " + (sec % 3600) / 60 + " мин";
        if (sec >= 60) return sec / 60 + " мин";
        return sec + " сек";
    }
}
