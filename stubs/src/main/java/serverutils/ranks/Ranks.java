// Stand-in for ServerUtilities' serverutils.ranks.Ranks: ranks and their players, read from ranks.txt in the server folder.
package serverutils.ranks;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class Ranks {
    private static final Map<String, Map<String, String>> ranks = new LinkedHashMap<String, Map<String, String>>();

    /** "[rank]" starts a rank; "players = A, B" and "node = value" lines follow; "#" lines are comments. */
    public static void load(File file) throws IOException {
        ranks.clear();
        if (!file.exists()) return;
        Map<String, String> rank = null;
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            String l = line.trim();
            if (l.startsWith("[") && l.endsWith("]")) ranks.put(l.substring(1, l.length() - 1).trim(), rank = new LinkedHashMap<String, String>());
            else if (rank != null && !l.startsWith("#") && l.contains("=")) rank.put(l.substring(0, l.indexOf('=')).trim(), l.substring(l.indexOf('=') + 1).trim());
        }
    }

    public static boolean isActive() { return !ranks.isEmpty(); }

    /** The node's value in the first rank that lists the player and sets the node, or null. */
    public static String value(String player, String node) {
        for (Map<String, String> r : ranks.values()) {
            String players = r.get("players");
            if (players == null || !r.containsKey(node)) continue;
            for (String p : players.split(",")) if (p.trim().equalsIgnoreCase(player)) return r.get(node);
        }
        return null;
    }
}
