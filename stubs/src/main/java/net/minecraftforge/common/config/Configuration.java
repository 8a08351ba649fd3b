// Stand-in for Forge 1.7.10's net.minecraftforge.common.config.Configuration: a plain text config of categories and keys.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class Configuration {
    private static final class Prop { String type, value, comment; }

    private final File file;
    private final Map<String, Map<String, Prop>> categories = new LinkedHashMap<String, Map<String, Prop>>();
    private boolean changed;

    /** Reads "category {", "T:key=value" and "}" lines; "#" lines are comments. */
    public Configuration(File file) {
        this.file = file;
        // A missing file stays missing in this stub, whereas Forge creates the file and its
        // folders when it loads.
        if (!file.exists()) return;
        try {
            String cat = null;
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String l = line.trim();
                if (l.isEmpty() || l.startsWith("#")) continue;
                if (l.endsWith("{")) cat = l.substring(0, l.length() - 1).trim();
                else if (l.equals("}")) cat = null;
                else if (cat != null && l.indexOf('=') > 2 && l.charAt(1) == ':') {
                    Prop p = new Prop();
                    p.type = l.substring(0, 1);
                    p.value = l.substring(l.indexOf('=') + 1);
                    category(cat).put(l.substring(2, l.indexOf('=')), p);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private Map<String, Prop> category(String name) {
        Map<String, Prop> c = categories.get(name);
        if (c == null) categories.put(name, c = new LinkedHashMap<String, Prop>());
        return c;
    }

    /** The key's text; a missing key gets the default and marks the file as changed. */
    private String get(String name, String cat, String type, String def, String comment) {
        Prop p = category(cat).get(name);
        if (p == null) {
            category(cat).put(name, p = new Prop());
            p.value = def;
            changed = true;
        }
        p.type = type;
        p.comment = comment;
        return p.value;
    }

    public int getInt(String name, String cat, int def, int min, int max, String comment) {
        int v;
        try {
            v = Integer.parseInt(get(name, cat, "I", String.valueOf(def), comment + " [range: " + min + " ~ " + max + ", default: " + def + "]").trim());
        } catch (NumberFormatException e) {
            v = def;
        }
        return Math.max(min, Math.min(max, v));
    }

    public boolean getBoolean(String name, String cat, boolean def, String comment) {
        String v = get(name, cat, "B", String.valueOf(def), comment + " [default: " + def + "]").trim();
        return v.equalsIgnoreCase("true") || v.equalsIgnoreCase("false") ? Boolean.parseBoolean(v) : def;
    }

    public String getString(String name, String cat, String def, String comment) {
        return get(name, cat, "S", def, comment + " [default: " + def + "]");
    }

    public boolean hasChanged() { return changed; }

    public void save() {
        StringBuilder b = new StringBuilder("# Configuration file\n");
        for (Map.Entry<String, Map<String, Prop>> c : categories.entrySet()) {
            b.append('\n').append(c.getKey()).append(" {\n");
            for (Map.Entry<String, Prop> e : c.getValue().entrySet()) {
                Prop p = e.getValue();
                if (p.comment != null) b.append("    # ").append(p.comment).append('\n');
                b.append("    ").append(p.type == null ? "S" : p.type).append(':').append(e.getKey()).append('=').append(p.value).append("\n\n");
            }
            b.append("}\n");
        }
        try {
            file.getAbsoluteFile().getParentFile().mkdirs();
            Files.write(file.toPath(), b.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // I/O errors here, as in loading, become a RuntimeException, whereas Forge catches
            // them and logs them.
            throw new RuntimeException(e);
        }
        changed = false;
    }
}
