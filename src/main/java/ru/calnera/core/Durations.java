/*
 * Converts duration text typed in commands into milliseconds, and milliseconds back into short
 * Russian text; a bare number counts as minutes.
 */
package ru.calnera.core;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.command.CommandException;

/** Парсинг сроков вида 30m / 2h / 7d / 1w / 90 (минуты). */
public final class Durations {
    private Durations() {}

    public static long parse(String s) {
        Matcher m = Pattern.compile("(\\d+)([smhdwсмчдн]?)").matcher(s.toLowerCase());
        long total = 0;
        int end = 0;
        // Tokens must follow each other with no gap: "1h30m" gives 3 600 000 + 1 800 000 = 5 400
        // 000 ms, while "1h 30m" ends the loop at the space.
        while (m.find() && m.start() == end) {
            end = m.end();
            long n = Long.parseLong(m.group(1));
            switch (m.group(2)) {
                case "s": case "с": total += n * 1000L; break;
                case "h": case "ч": total += n * 3_600_000L; break;
                case "d": case "д": total += n * 86_400_000L; break;
                case "w": case "н": total += n * 7 * 86_400_000L; break;
                default:            total += n * 60_000L;            // m/м или без суффикса = минуты
            }
        }
        // Rejects an empty string, a zero total such as "0h", and any text the loop did not
        // consume, such as "30x" or the space above.
        if (total <= 0 || end != s.length()) {
            throw new CommandException("Время: например 30m, 2h, 7d, 1w (минуты, часы, дни, недели).");
        }
        return total;
    }

    public static String human(long ms) {
        long sec = ms / 1000, d = sec / 86400, h = (sec % 86400) / 3600, m = (sec % 3600) / 60;
        StringBuilder b = new StringBuilder();
        if (d > 0) b.append(d).append(" дн ");
        if (h > 0) b.append(h).append(" ч ");
        // Minutes appear when nonzero, or as at least 1 when nothing else was written: 30 000 ms
        // gives "1 мин", while 86 400 000 ms gives just "1 дн".
        if (m > 0 || b.length() == 0) b.append(Math.max(m, (d == 0 && h == 0) ? 1 : 0)).append(" мин");
        return b.toString().trim();
    }
}
