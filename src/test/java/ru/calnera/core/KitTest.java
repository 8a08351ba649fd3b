/*
 * Checks /kit against a kits file written into the temp folder and read on a restart. It covers
 * the list with each kit's status, claiming a kit by name, one-time kits that stay claimed across
 * restarts, cooldowns, admin-only kits, and the overflow from a full inventory.
 */
package ru.calnera.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 14: kits from config/hitechcore/kits.json, with cooldowns, one-time and admin-only kits. */
class KitTest {

    @BeforeAll
    static void start() throws Exception {
        Host.start(false, null, null);
        // cooldownSeconds -1 makes start a one-time kit, 86400 gives daily a one-day cooldown, and
        // 0 lets vip and bulk be taken at any time; bulk also lists an item id that is never
        // handed out.
        Host.write("config/hitechcore/kits.json", "{\"kits\": ["
                + "{\"name\": \"start\", \"description\": \"Старт\", \"cooldownSeconds\": -1, \"items\": [\"minecraft:stone_sword 1\", \"minecraft:bread 16\"]},"
                + "{\"name\": \"daily\", \"description\": \"Раз в сутки\", \"cooldownSeconds\": 86400, \"items\": [\"minecraft:apple 8\"]},"
                + "{\"name\": \"vip\", \"description\": \"Админам\", \"cooldownSeconds\": 0, \"adminOnly\": true, \"items\": [\"minecraft:diamond 1\"]},"
                + "{\"name\": \"bulk\", \"description\": \"Много\", \"cooldownSeconds\": 0, \"items\": [\"minecraft:dirt 2400\", \"minecraft:nothing 1\"]}]}");
        // The file is written after the first start, so the server is restarted to read it.
        Host.restart();
        Host.run("login Adm", "op Adm", "login Kid");
    }

    @Test
    void oneTimeKitIsGivenOnceEvenAfterARestart() throws Exception {
        assertTrue(Host.run("as Kid /kit").contains("§estart§7 — Старт §a(доступен)"));
        // Kit names match regardless of case.
        assertTrue(Host.run("as Kid /kit START").contains("Вы получили набор «start» (2 предм.)"));
        assertTrue(Host.run("show Kid").contains("0=1 x minecraft:stone_sword; 1=16 x minecraft:bread;"));
        assertTrue(Host.run("as Kid /kit start").contains("можно получить только один раз"));
        Host.restart();
        Host.run("login Kid");
        // The one-time claim was saved to disk, since it survives the restart.
        assertTrue(Host.run("as Kid /kit").contains("§estart§7 — Старт §8(уже получен)"));
    }

    @Test
    void cooldownMustPass() throws Exception {
        Host.run("login Coo");
        assertTrue(Host.run("as Coo /kit daily").contains("Вы получили набор «daily»"));
        assertTrue(Host.run("as Coo /kit daily").contains("Набор «daily» будет доступен через"));
        assertTrue(Host.run("as Coo /kit").contains("§edaily§7 — Раз в сутки §c(через"));
    }

    @Test
    void adminOnlyKitIsHiddenFromPlayers() throws Exception {
        Host.run("login Pla");
        // Players see no trace of adminOnly kits in the list, in the by-name lookup or in tab
        // completion.
        assertFalse(Host.run("as Pla /kit").contains("vip"));
        assertTrue(Host.run("as Pla /kit vip").contains("Набора «vip» нет"));
        assertFalse(Host.run("tab Pla /kit v").contains("vip"));
        assertTrue(Host.run("as Adm /kit").contains("§evip§7 — Админам"));
        assertTrue(Host.run("as Adm /kit vip").contains("Вы получили набор «vip»"));
    }

    @Test
    void whatDoesNotFitLandsAtTheFeet() throws Exception {
        Host.run("login Big");
        // Only the dirt counts as a given item; the unknown id is left out.
        assertTrue(Host.run("as Big /kit bulk").contains("(1 предм.)"));
        assertTrue(Host.run("show Big").contains("35=64 x minecraft:dirt;"));
        int dropped = 0;
        for (Entity e : MinecraftServer.func_71276_C().func_71218_a(0).field_72996_f) {
            if (e instanceof EntityItem) dropped += ((EntityItem) e).func_92059_d().field_77994_a;
        }
        // The 36 inventory slots take 36 × 64 = 2304 of the 2400 dirt, and the remaining 96 drop
        // as item entities at the player's feet.
        assertEquals(96, dropped);
    }
}
