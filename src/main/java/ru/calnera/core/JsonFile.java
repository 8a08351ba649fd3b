/*
 * Loads and saves data objects as pretty-printed UTF-8 JSON through one shared Gson. read returns
 * the caller's default when the file is missing, holds JSON null or fails to parse, and in the
 * last case it renames the bad file aside. write serializes into a sibling .tmp file and swaps it
 * in only after serialization has succeeded, so a failed write leaves the previous file in place.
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

/** JSON-файлы данных: чтение с запасным значением и запись через .tmp, как у RegionManager. */
public final class JsonFile {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private JsonFile() {}

    /** Нет файла или в нём null — def; битый файл откладываем под другим именем и тоже def. */
    public static <T> T read(File file, Class<T> type, T def) {
        if (!file.exists()) return def;
        T v;
        try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            v = GSON.fromJson(r, type);
        } catch (Exception e) {
            HiTechCore.LOG.error("Не удалось прочитать " + file + " — взяты значения по умолчанию", e);
            // A bad file is kept under a timestamped name, so kits.json becomes
            // kits.json.broken-<millis>, and the next write starts from an empty slot.
            file.renameTo(new File(file.getParentFile(), file.getName() + ".broken-" + System.currentTimeMillis()));
            return def;
        }
        return v == null ? def : v;
    }

    public static void write(File file, Object data) {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        File tmp = new File(file.getPath() + ".tmp");
        try (Writer w = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            GSON.toJson(data, w);
        } catch (Exception e) {
            HiTechCore.LOG.error("Не удалось сохранить " + file, e);
            return;
        }
        if (file.exists() && !file.delete()) HiTechCore.LOG.warn("Не удалось заменить " + file);
        if (!tmp.renameTo(file)) HiTechCore.LOG.error("Не удалось переименовать " + tmp);
    }
}
