/*
 * Runs bans, temporary bans, kicks, warnings, mutes, broadcasts, private replies and /seen through
 * the console host. Broadcasts are read from what other online players such as Ann receive, and
 * the parser and formatter of Durations are also checked directly.
 */
package ru.calnera.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.command.CommandException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 15 to 17: bans, kicks, mutes, warnings, chat and /seen. */
class ModerationTest {

    @BeforeAll
    static void start() throws Exception {
        Host.start(false, null, null);
        Host.run("login Mod", "op Mod", "login Ann", "login Ben");
    }

    @Test
    void banKeepsOutUntilUnban() throws Exception {
        String out = Host.run("as Mod /ban Ben griefing");
        assertTrue(out.contains("Ben was kicked: Вы забанены навсегда. Причина: griefing"));
        // Ann, an online bystander, also receives the ban notice.
        assertTrue(out.contains("[Ann] §cBen забанен навсегда (Mod): griefing"));
        assertTrue(Host.run("login Ben").contains("Ben was refused"));
        assertTrue(Host.run("as Mod /unban Ben").contains("Ben разбанен"));
        assertTrue(Host.run("login Ben").contains("Ben joined the game"));
        assertTrue(Host.run("as Ann /ban Ben x").contains("You do not have permission"));
    }

    @Test
    void tempbanEnds() throws Exception {
        Host.run("login Tim");
        // From the console the issuer is named Server, and 10m is shown as 10 мин.
        assertTrue(Host.run("/tempban Tim 10m x").contains("[Ann] §cTim забанен на 10 мин (Server): x"));
        // Banning again with 1s replaces the ten-minute ban, so the sleep below is long enough to
        // outlast it.
        Host.run("/tempban Tim 1s");
        assertTrue(Host.run("login Tim").contains("Tim was refused"));
        Thread.sleep(1100);
        assertTrue(Host.run("login Tim").contains("Tim joined the game"));
    }

    @Test
    void kickWarnHistoryAndBroadcast() throws Exception {
        Host.run("login Kim");
        assertTrue(Host.run("/kick Kim afk").contains("Kim was kicked: Вас выгнали с сервера. Причина: afk"));
        // The first kick removed Kim, so the second kick finds no online player.
        assertTrue(Host.run("/kick Kim afk").contains("Kim сейчас не на сервере"));
        assertTrue(Host.run("/warn Kim flood").contains("всего: 1"));
        assertTrue(Host.run("/warn Kim").contains("Usage: /warn"));
        String h = Host.run("/history Kim");
        assertTrue(h.contains("кик от Server: afk") && h.contains("предупреждение от Server: flood"));
        // A player with no entries is reported as clean.
        assertTrue(Host.run("/history Mod").contains("чисто"));
        // &6 is turned into the §6 colour code.
        assertTrue(Host.run("/bc &6Рестарт").contains("[Ann] §6[§cОбъявление§6] §f§6Рестарт"));
    }

    @Test
    void muteStopsChatAndPrivateMessages() throws Exception {
        // Zoe writes to Max first, which gives Max a target for /r.
        Host.run("login Max", "login Zoe", "as Zoe /msg Max hi");
        assertTrue(Host.run("/tempmute Max 1h spam").contains("[Ann] §cMax получил мут на 1 ч (Server): spam"));
        String out = Host.run("chat Max hello", "as Max /tell Zoe psst", "as Max /r psst");
        assertFalse(out.contains("<Max> hello") || out.contains("psst"));
        // Once any time has passed, the one-hour mute reads 59 minutes, so the remainder is
        // rounded down.
        assertTrue(out.contains("[Max] §cУ вас мут (ещё 59 мин). Причина: spam"));
        Host.run("/unmute Max");
        assertTrue(Host.run("chat Max hello").contains("[Zoe] <Max> hello"));
        out = Host.run("as Max /r back");
        assertTrue(out.contains("[Zoe] §7[Max → мне] §fback") && out.contains("[Max] §7[я → Zoe] §fback"));
        Host.run("logout Zoe");
        // With Zoe offline, Max's reply has no target.
        assertTrue(Host.run("as Max /r again").contains("Некому отвечать"));
    }

    @Test
    void seenTellsOnlineOfflineAndUnknown() throws Exception {
        Host.run("login Sam");
        assertTrue(Host.run("/seen sam").contains("Sam сейчас на сервере."));
        Host.run("logout Sam");
        assertTrue(Host.run("/seen Sam").contains("Sam был на сервере "));
        assertTrue(Host.run("/seen Ghost").contains("Игрок «Ghost» не найден"));
    }

    @Test
    void durationsParseChainedUnitsOnly() {
        // 2h30m is 2 × 3,600,000 + 30 × 60,000 = 9,000,000 ms, and a bare number such as 90 is
        // taken as minutes.
        assertEquals(9_000_000L, Durations.parse("2h30m"));
        assertEquals(90 * 60_000L, Durations.parse("90"));
        assertThrows(CommandException.class, () -> Durations.parse("5x"));
        assertThrows(CommandException.class, () -> Durations.parse("0m"));
        // 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second; the seconds are dropped, and 5
        // seconds still shows as 1 minute.
        assertEquals("1 дн 1 ч 1 мин", Durations.human(90_061_000L));
        assertEquals("1 мин", Durations.human(5_000L));
    }
}
