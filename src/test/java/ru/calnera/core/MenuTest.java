/*
 * Starts a client host with the default config and checks that the pause menu drops its LAN and
 * Mod Options buttons and the main menu drops Realms. Button ids, labels and positions are read
 * from the host's output.
 */
package ru.calnera.core;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 19: the client's pause and main menus lose their extra buttons. */
class MenuTest {

    @BeforeAll
    static void start() throws Exception {
        Host.start(true, null, null);
    }

    @Test
    void pauseMenuLosesLanAndModOptions() throws Exception {
        String out = Host.run("menu pause 427 240");
        assertFalse(out.contains("Open to LAN") || out.contains("Mod Options"));
        assertTrue(out.contains("button 0 \"Options...\" x=113 y=116 width=200"));
        assertTrue(out.contains("button 1 \"Save and Quit to Title\" x=113 y=140 width=200"));
        assertTrue(out.contains("button 5 \"Achievements\" x=113 y=92 width=98"));
    }

    @Test
    void mainMenuLosesRealms() throws Exception {
        // This menu is laid out at 854×480, twice the pause menu's size, so its positions differ
        // from the 427×240 ones.
        String out = Host.run("menu main 854 480");
        assertFalse(out.contains("Realms"));
        assertTrue(out.contains("button 6 \"Mods\" x=327 y=216 width=200"));
    }
}
