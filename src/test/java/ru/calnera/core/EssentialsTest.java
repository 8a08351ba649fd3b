/*
 * Exercises /setspawn, /feed, /gm and /top, and checks that permission nodes follow their default
 * levels unless a rank in ranks.txt overrides them; the vip rank, which holds Vic, grants feeding
 * and forbids creating shops.
 */
package ru.calnera.core;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 18 and 20: essentials, permission nodes and ranks. */
class EssentialsTest {

    @BeforeAll
    static void start() throws Exception {
        Host.start(false, null, "[vip]\nplayers = Vic\nhitech.feed = true\nhitech.shop.create = false\n");
        Host.run("login Ann", "op Ann", "login Vic", "login Joe");
    }

    @Test
    void setspawnMovesWhereNewPlayersAppear() throws Exception {
        Host.run("tp Ann 20.7 64 -3.2", "as Ann /setspawn");
        assertTrue(Host.run("login Neo").contains("Neo joined"));
        // The spawn snaps to block centres: x 20.7 floors to 20 and becomes 20.5, and z -3.2
        // floors to -4 and becomes -3.5.
        assertTrue(Host.run("show Neo").contains("at 20.5 64.0 -3.5"));
        // The fourth value moves Ann to dimension -1, where /setspawn is refused.
        Host.run("tp Ann 1 64 1 -1");
        assertTrue(Host.run("as Ann /setspawn").contains("только в обычном мире"));
    }

    @Test
    void feedGamemodeAndTop() throws Exception {
        Host.run("food Joe 3", "as Ann /feed Joe");
        assertTrue(Host.run("show Joe").contains("food 20"));
        assertTrue(Host.run("as Ann /gm c Joe").contains("Режим игры Joe: creative"));
        assertTrue(Host.run("as Ann /gm 7").contains("Usage: /gm"));
        Host.run("block 5 70 5 stone", "tp Ann 5.5 64 5.5 0", "as Ann /top");
        // With a stone block at y 70 in her column, /top puts Ann at 71.1, just over it.
        assertTrue(Host.run("show Ann").contains("at 5.5 71.1 5.5"));
    }

    @Test
    void nodesFollowDefaultLevelsAndRanks() throws Exception {
        assertTrue(Host.run("as Joe /feed").contains("You do not have permission"));
        Host.run("food Vic 3", "as Vic /feed");
        assertTrue(Host.run("show Vic").contains("food 20"));
        assertTrue(Host.run("as Joe /top").contains("You do not have permission"));
        // Joe lacks the node and gets the usage text, while Vic's rank sets the node to false and
        // Vic gets the rank message.
        assertTrue(Host.run("as Joe /shop create 1").contains("Usage: /shop create"));
        assertTrue(Host.run("as Vic /shop create 1").contains("Вашему рангу нельзя создавать магазины"));
    }
}
