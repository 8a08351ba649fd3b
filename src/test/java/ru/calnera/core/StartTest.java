/*
 * Checks start-up: the config is read and completed, world data is saved and loaded again across a
 * restart, a broken data file is set aside with defaults used in its place, and the commands are
 * registered. All tests share one host started in @BeforeAll, and the restarts and stops inside
 * the tests act on that same host.
 */
package ru.calnera.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 1: config, handlers, permission nodes, world data and commands. */
class StartTest {

    @BeforeAll
    static void start() throws Exception {
        // Passes a config where maxRegions is above its allowed range and maxSide is not a number.
        Host.start(false, "limits {\n    I:maxRegions=5000\n    I:maxSide=abc\n}\n", null);
    }

    @Test
    void configIsClampedAndCompleted() throws Exception {
        // The 5000 is clamped to 1000, and the unreadable "abc" leaves maxSide at 200.
        assertEquals(1000, HiTechCore.maxRegions);
        assertEquals(200, HiTechCore.maxSide);
        String cfg = new String(Files.readAllBytes(new File(Host.dir, "config/hitechcore.cfg").toPath()), StandardCharsets.UTF_8);
        // The file keeps the value as written; only the value in memory is clamped, while keys
        // that were missing are added to the file.
        assertTrue(cfg.contains("I:maxRegions=5000"));
        assertTrue(cfg.contains("B:hideMenuButtons=true"));
        assertTrue(cfg.contains("S:currency=монет"));
    }

    @Test
    void worldDataIsSavedOnStopAndLoadedAtStart() throws Exception {
        assertTrue(Host.run("login Ann", "/eco set Ann 777", "/mute Ann spam").contains("Баланс Ann: 777"));
        Host.restart();
        File world = new File(Host.dir, "world");
        assertTrue(new File(world, "hitech-economy.json").exists());
        assertTrue(new File(Host.dir, "config/hitechcore/kits.json").exists());
        assertTrue(Host.run("/money Ann").contains("777"));
        // The mute set before the restart still holds, so the chat line is blocked.
        String out = Host.run("login Ann", "chat Ann hi");
        assertTrue(out.contains("У вас мут"));
        assertFalse(out.contains("<Ann> hi"));
    }

    @Test
    void aBrokenDataFileIsSetAsideAndDefaultsServe() throws Exception {
        // Stopping before the file is written keeps a save made on stop from replacing the broken
        // contents.
        Host.run("stop");
        Host.write("world/hitech-economy.json", "{\"accounts\": [broken");
        Host.restart();
        // A new player gets the starting 100 coins even though the economy file could not be read.
        assertTrue(Host.run("login Bea", "as Bea /money").contains("Ваш баланс: §e100 монет"));
        String[] names = new File(Host.dir, "world").list();
        assertTrue(String.join(" ", names).contains("hitech-economy.json.broken-"));
    }

    @Test
    void everyCommandIsRegistered() throws Exception {
        for (String c : new String[]{"/ban", "/msg", "/shop", "/money", "/kit", "/rg", "//wand", "//pos1", "/sell", "/worth"}) {
            assertFalse(Host.run(c).contains("Unknown command"), c);
        }
    }
}
