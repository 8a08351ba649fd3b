/*
 * With hideMenuButtons turned off in the client config, the pause and main menus laid out at
 * 427×240 keep their LAN, Mod Options and Realms buttons in their usual positions.
 */
package ru.calnera.core;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 19 with hideMenuButtons=false: the menus stay as they are. */
class MenuOffTest {

    @BeforeAll
    static void start() throws Exception {
        Host.start(true, "client {\n    B:hideMenuButtons=false\n}\n", null);
    }

    @Test
    void menusKeepTheirButtons() throws Exception {
        String out = Host.run("menu pause 427 240", "menu main 427 240");
        assertTrue(out.contains("button 7 \"Open to LAN\" x=215 y=140 width=98"));
        assertTrue(out.contains("button 12 \"Mod Options...\" x=113 y=116 width=200"));
        assertTrue(out.contains("button 14 \"Minecraft Realms\" x=215 y=156 width=98"));
    }
}
