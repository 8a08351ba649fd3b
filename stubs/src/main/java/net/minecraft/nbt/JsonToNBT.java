// Stand-in for Minecraft 1.7.10's net.minecraft.nbt.JsonToNBT: reads back the text that the tags print.
package net.minecraft.nbt;

public class JsonToNBT {
    /**
     * Bad text raises IllegalArgumentException here, where Minecraft's parser throws its checked
     * NBTException.
     */
    public static NBTBase func_150315_a(String s) {
        int[] p = {0};
        NBTBase v = value(s, p);
        if (skip(s, p) < s.length()) throw new IllegalArgumentException("Unexpected text at " + p[0] + ": " + s);
        return v;
    }

    private static int skip(String s, int[] p) {
        while (p[0] < s.length() && Character.isWhitespace(s.charAt(p[0]))) p[0]++;
        return p[0];
    }

    private static boolean eat(String s, int[] p, char c) {
        if (skip(s, p) < s.length() && s.charAt(p[0]) == c) { p[0]++; return true; }
        return false;
    }

    private static void expect(String s, int[] p, char c) {
        if (!eat(s, p, c)) throw new IllegalArgumentException("Expected '" + c + "' at " + p[0] + ": " + s);
    }

    private static NBTBase value(String s, int[] p) {
        if (eat(s, p, '{')) {
            NBTTagCompound c = new NBTTagCompound();
            if (eat(s, p, '}')) return c;
            do {
                String key = skip(s, p) < s.length() && s.charAt(p[0]) == '"' ? quoted(s, p) : token(s, p, ":");
                expect(s, p, ':');
                c.tags.put(key, value(s, p));
            } while (eat(s, p, ','));
            expect(s, p, '}');
            return c;
        }
        if (eat(s, p, '[')) {
            NBTTagList l = new NBTTagList();
            if (eat(s, p, ']')) return l;
            do l.tags.add(value(s, p)); while (eat(s, p, ','));
            expect(s, p, ']');
            return l;
        }
        if (skip(s, p) < s.length() && s.charAt(p[0]) == '"') return new NBTTagString(quoted(s, p));
        String t = token(s, p, ",]}");
        String suffix = t.endsWith("b") || t.endsWith("s") ? t.substring(t.length() - 1) : "";
        // Only whole numbers with an optional b or s suffix are read, so "1.5" fails in
        // Long.parseLong; Minecraft also reads floating-point numbers.
        return new NBTPrimitive(Long.parseLong(t.substring(0, t.length() - suffix.length())), suffix);
    }

    private static String quoted(String s, int[] p) {
        StringBuilder b = new StringBuilder();
        p[0]++;
        while (p[0] < s.length() && s.charAt(p[0]) != '"') {
            if (s.charAt(p[0]) == '\\') p[0]++;
            b.append(s.charAt(p[0]++));
        }
        expect(s, p, '"');
        return b.toString();
    }

    private static String token(String s, int[] p, String stops) {
        int start = skip(s, p);
        while (p[0] < s.length() && stops.indexOf(s.charAt(p[0])) < 0) p[0]++;
        String t = s.substring(start, p[0]).trim();
        if (t.isEmpty()) throw new IllegalArgumentException("Expected a value at " + start + ": " + s);
        return t;
    }
}
