/*
 * Keeps every region, including the global one, in one in-memory list backed by hitechregions.json
 * in the world directory, and answers point, box, name and owner queries against that list. load
 * must run first: it sets the file, reads and migrates the regions, and sets a broken file aside.
 * add and remove save at once, while changes made through all(), global() or a Region's own fields
 * reach disk only on the next save. clear forgets the file, so save does nothing until the next
 * load.
 */
package ru.calnera.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Общий файл: {worldDir}/hitechregions.json — реестр приватов и флаги глобального региона.
 */
public class RegionManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Mirrors the file's top-level object, whose single key holds the regions array.
     */
    private static class Data {
        List<Region> regions = new ArrayList<>();
    }

    /**
     * Order is file order plus later additions; at() keeps the earlier entry when two areas are
     * equal.
     */
    private final List<Region> regions = new ArrayList<>();
    private File file;

    public void load(File worldDir) {
        regions.clear();
        // The path is set even when the file is missing, so a later save creates it.
        file = new File(worldDir, "hitechregions.json");
        if (!file.exists()) return;

        try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Data d = GSON.fromJson(r, Data.class);
            if (d != null && d.regions != null) {
                for (Region reg : d.regions) {
                    // Entries without a name are dropped, since byName calls equalsIgnoreCase on
                    // every name.
                    if (reg == null || reg.name == null) continue;
                    // migrate fills null maps, so isOwner and flag lookups can use them without
                    // null checks.
                    reg.migrate();
                    regions.add(reg);
                }
            }
            HiTechCore.LOG.info("Загружено приватов: {}", regions.size());
        } catch (Exception e) {
            // Битый файл откладываем под другим именем.
            HiTechCore.LOG.error("Не удалось прочитать " + file + " — приваты НЕ загружены", e);
            // The broken file is kept under a timestamped name, and the next save writes a fresh
            // file from whatever is in memory.
            file.renameTo(new File(worldDir, "hitechregions.broken-" + System.currentTimeMillis() + ".json"));
        }
    }

    // --- глобальный регион ---

    /** Служебный регион «весь мир». Создаётся по требованию. */
    public Region global() {
        // The lookup ignores case; a newly created global region is only added to the list and is
        // written on the next save.
        Region g = byName(Region.GLOBAL);
        if (g == null) {
            g = new Region();
            g.name = Region.GLOBAL;
            g.ownerName = "сервер";
            g.migrate();
            regions.add(g);
        }
        return g;
    }

    /** Состояние флага в точке: приват → default флага для привата → глобальный регион. */
    public Boolean stateAt(int dim, int x, int y, int z, Flags.Def f) {
        // Example: a point in a private region with no PVP entry uses PVP's regionDefault if it
        // has one, and only otherwise the global region's entry, which may itself be null.
        Region r = at(dim, x, y, z);
        if (r != null) {
            Boolean v = r.flag(f);
            if (v != null) return v;
            if (f.regionDefault != null) return f.regionDefault;
        }
        return global().flag(f);
    }

    public synchronized void save() {
        if (file == null) return;
        Data d = new Data();
        d.regions = regions;
        // Writing to a .tmp file first means a failed write returns before the existing file is
        // touched.
        File tmp = new File(file.getPath() + ".tmp");
        try (Writer w = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            GSON.toJson(d, w);
        } catch (Exception e) {
            HiTechCore.LOG.error("Не удалось сохранить приваты", e);
            return;
        }
        if (file.exists() && !file.delete()) {
            HiTechCore.LOG.warn("Не удалось заменить " + file);
        }
        if (!tmp.renameTo(file)) {
            HiTechCore.LOG.error("Не удалось переименовать " + tmp);
        }
    }

    public void clear() {
        regions.clear();
        file = null;
    }

    /**
     * Returns the live list, not a copy, so callers that change it must call save themselves.
     */
    public List<Region> all() {
        return regions;
    }

    /** Самый мелкий (по площади) регион, содержащий точку. */
    public Region at(int dim, int x, int y, int z) {
        Region best = null;
        for (Region r : regions) {
            // Example: a point inside both a 10×10 region (area 100) and a 50×50 one (area 2500)
            // resolves to the smaller one. The global region never matches because contains
            // excludes it.
            if (r.contains(dim, x, y, z) && (best == null || r.area() < best.area())) {
                best = r;
            }
        }
        return best;
    }

    public Region byName(String name) {
        for (Region r : regions) {
            // The first match wins, and a null argument matches nothing, so the result is null.
            if (r.name.equalsIgnoreCase(name)) return r;
        }
        return null;
    }

    public List<Region> intersecting(int dim, int ax, int ay, int az, int bx, int by, int bz) {
        List<Region> res = new ArrayList<>();
        for (Region r : regions) {
            // Bounds are inclusive and expect a ≤ b on each axis; the global region is never
            // included.
            if (r.intersects(dim, ax, ay, az, bx, by, bz)) res.add(r);
        }
        return res;
    }

    public List<Region> ownedBy(UUID id) {
        List<Region> res = new ArrayList<>();
        for (Region r : regions) {
            // Only the primary owner counts; co-owners in the owners map are not matched.
            if (!r.isGlobal() && id != null && id.toString().equals(r.owner)) res.add(r);
        }
        return res;
    }

    /** Приваты по имени владельца. */
    public List<Region> ownedByName(String name) {
        List<Region> res = new ArrayList<>();
        for (Region r : regions) {
            // name must not be null, because it is lowercased; the comparison uses the ROOT
            // locale.
            if (!r.isGlobal() && r.ownerName != null
                    && r.ownerName.toLowerCase(Locale.ROOT).equals(name.toLowerCase(Locale.ROOT))) {
                res.add(r);
            }
        }
        return res;
    }

    public void add(Region r) {
        // No duplicate-name check happens here; the list is saved right away.
        regions.add(r);
        save();
    }

    public void remove(Region r) {
        regions.remove(r);
        save();
    }
}
