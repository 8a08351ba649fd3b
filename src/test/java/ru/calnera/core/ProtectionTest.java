/*
 * Checks region protection against the claim "base", which spans x and z 0 to 9, is owned by Own
 * and has Mem as a member. It covers breaking, placing, block and item use, PvP and entity hits,
 * damage flags, pickup and drop, machines reaching in from outside, nested and global flags, spawn
 * flags with the monster cap, explosions, and entry and exit borders. Gus is the guest throughout,
 * Byp bypasses protection through the guard rank, and Adm is an operator. Flags set on base stay
 * in effect for later tests unless a test resets them.
 */
package ru.calnera.core;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Pattern;

import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.IMob;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 7 to 10: protection, spawning, explosions and borders, around the region "base" (0..9, 0..9) of Own. */
class ProtectionTest {

    @BeforeAll
    static void start() throws Exception {
        // Machine protection and explosions are both on here, and the monster cap is two per
        // player.
        Host.start(false, "protection {\n    B:protectFromMachines=true\n    B:disableExplosions=false\n}\nmobs {\n    I:monstersPerPlayer=2\n}\n",
                "[guard]\nplayers = Byp\nhitech.regions.bypass = true\n");
        Host.run("login Own", "login Mem", "login Gus", "login Byp", "login Adm", "op Adm",
                "tp Own 0 64 0", "as Own //pos1", "tp Own 9 64 9", "as Own //pos2", "as Own /rg claim base", "as Own /rg addmember base Mem");
    }

    /** The last "#id" the lines printed. */
    private static String id(String out) {
        // Takes the text from the last '#' up to the first ':' after it, so "... #12: pig" gives
        // "#12".
        return out.substring(out.lastIndexOf('#'), out.indexOf(':', out.lastIndexOf('#')));
    }

    @Test
    void guestsMayNotBuildButMembersAndBypassMay() throws Exception {
        assertTrue(Host.run("break Gus 5 63 5").contains("break 5 63 5: cancelled"));
        // The cancelled break leaves the stone in place.
        assertTrue(Host.run("show 5 63 5").contains("minecraft:stone"));
        assertTrue(Host.run("place Gus 5 64 5 stone").contains("cancelled"));
        // A bed at z -1, just outside base, is still refused, while one at z -3 goes through.
        assertTrue(Host.run("place Gus 5 64 -1 bed").contains("cancelled"));
        assertTrue(Host.run("place Gus 5 64 -3 bed").contains("done"));
        assertTrue(Host.run("left Gus 10 63 5 4").contains("cancelled"));
        assertTrue(Host.run("break Mem 5 63 5").contains("done"));
        assertTrue(Host.run("break Byp 6 63 5").contains("done"));
        assertTrue(Host.run("break Own 7 63 5").contains("done"));
        // Outside every region a guest may break blocks.
        assertTrue(Host.run("break Gus 20 63 20").contains("done"));
    }

    @Test
    void useChestsAndItemsOnBlocks() throws Exception {
        Host.run("block 2 64 2 wooden_door", "block 3 64 2 chest", "hold Gus none");
        // With an empty hand, opening the door or the chest inside base is refused as block use.
        assertTrue(Host.run("right Gus 2 64 2 2").contains("right 2 64 2: block use denied"));
        assertTrue(Host.run("right Gus 3 64 2 2").contains("right 3 64 2: block use denied"));
        Host.run("hold Gus flint_and_steel");
        assertTrue(Host.run("right Gus 4 63 4 1").contains("right 4 63 4: cancelled"));
        // At x 10, one block past the border, the flint and steel is denied as item use and the
        // bucket below is cancelled, while the bucket works at x 12.
        assertTrue(Host.run("right Gus 10 63 4 4").contains("right 10 63 4: item use denied"));
        assertTrue(Host.run("bucket Gus 10 63 4 4").contains("cancelled"));
        assertTrue(Host.run("bucket Gus 12 63 4 4").contains("done"));
        // A member may open the chest.
        assertTrue(Host.run("right Mem 3 64 2 2").contains("done"));
    }

    @Test
    void pvpAnimalsFramesAndInteraction() throws Exception {
        Host.run("tp Gus 3 64 3", "tp Mem 4 64 4");
        assertTrue(Host.run("hit Gus Mem").contains("cancelled"));
        Host.run("tp Gus 30 64 30", "tp Mem 31 64 30");
        // The same hit is allowed once both players stand outside base.
        assertTrue(Host.run("hit Gus Mem").contains("done"));
        String animal = id(Host.run("spawn animal 5 64 5"));
        // Inside base, animals are protected from guests only; a member may hit them, and monsters
        // get no protection at all.
        assertTrue(Host.run("hit Gus " + animal).contains("cancelled"));
        assertTrue(Host.run("interact Gus " + animal).contains("cancelled"));
        assertTrue(Host.run("hit Mem " + animal).contains("done"));
        String frame = id(Host.run("spawn frame 6 65 6"));
        assertTrue(Host.run("hit Gus " + frame).contains("cancelled"));
        String mob = id(Host.run("spawn monster 7 64 7"));
        assertTrue(Host.run("hit Gus " + mob).contains("done"));
    }

    @Test
    void damageFlags() throws Exception {
        Host.run("login Dmg", "tp Dmg 8 64 8");
        assertTrue(Host.run("hurt Dmg fall").contains("done"));
        Host.run("as Own /rg flag base fall-damage deny");
        assertTrue(Host.run("hurt Dmg fall").contains("cancelled"));
        assertTrue(Host.run("hurt Dmg mob").contains("done"));
        Host.run("as Own /rg flag base mob-damage deny");
        assertTrue(Host.run("hurt Dmg mob").contains("cancelled"));
        Host.run("as Own /rg flag base invincible allow");
        // invincible allow does not stop void damage.
        assertTrue(Host.run("hurt Dmg void").contains("done"));
        Host.run("tp Dmg 50 64 50");
        // The flags of base stop applying once the player is outside it.
        assertTrue(Host.run("hurt Dmg mob").contains("done"));
    }

    @Test
    void pickupAndDrop() throws Exception {
        Host.run("login Pik", "tp Pik 1 64 8", "hold Pik coal 5", "tp Own 1 64 8", "hold Own coal 3");
        // Own drops coal before the deny flags are set, which leaves an item on the ground for Pik
        // to try to pick up.
        String item = id(Host.run("drop Own"));
        Host.run("as Own /rg flag base item-pickup deny", "as Own /rg flag base item-drop deny");
        assertTrue(Host.run("pickup Pik " + item).contains("cancelled"));
        assertTrue(Host.run("drop Pik").contains("cancelled"));
        // The cancelled drop leaves Pik's five coal in slot 0.
        assertTrue(Host.run("show Pik").contains("0=5 x minecraft:coal"));
        Host.run("hold Own coal 1");
        // Own, as owner, may still drop items under item-drop deny.
        assertTrue(Host.run("drop Own").contains("done"));
    }

    @Test
    void machinesOutsideTheRegionAreDenied() throws Exception {
        // A machine at 20,64,20 may not break a block inside base, but a machine standing inside
        // may, and blocks outside are not affected.
        assertTrue(Host.run("machine 20 64 20 break 9 63 9").contains("cancelled"));
        assertTrue(Host.run("machine 9 64 8 break 9 63 9").contains("done"));
        assertTrue(Host.run("machine 20 64 20 break 21 63 20").contains("done"));
    }

    @Test
    void globalFlagsAndTheNestedSmallerRegionWin() throws Exception {
        // inner covers x and z 2 to 3 inside base; its build allow wins over base for guests,
        // while 4,63,4 lies only in base.
        Host.run("tp Adm 2 63 2", "as Adm //pos1", "tp Adm 3 64 3", "as Adm //pos2", "as Adm /rg define inner", "as Adm /rg flag inner build allow");
        assertTrue(Host.run("break Gus 2 63 2").contains("done"));
        assertTrue(Host.run("break Gus 4 63 4").contains("cancelled"));
        Host.run("as Adm /rg flag __global__ build deny");
        // A global build deny stops guests even away from any region, yet bypass still lets Byp
        // break blocks.
        assertTrue(Host.run("break Gus 40 63 40").contains("cancelled"));
        assertTrue(Host.run("break Byp 41 63 40").contains("done"));
        // Resetting the global flag keeps it out of the other tests.
        Host.run("as Adm /rg flag __global__ build");
    }

    @Test
    void spawnFlagsAndTheMonsterCap() throws Exception {
        Host.run("as Own /rg flag base mob-spawning deny", "as Own /rg flag base animal-spawning deny");
        assertTrue(Host.run("spawn monster 5 64 5").contains("denied"));
        assertTrue(Host.run("spawn animal 5 64 5").contains("denied"));
        Host.run("as Own /rg flag base mob-spawning", "as Own /rg flag base animal-spawning");
        String out = "";
        // Spawns monsters at 60,64,60, away from any region, up to 20 times until the cap refuses
        // one.
        for (int i = 0; i < 20 && !out.contains("denied"); i++) out = Host.run("spawn monster 60 64 60");
        assertTrue(out.contains("denied"));
        int monsters = 0;
        for (Entity e : MinecraftServer.func_71276_C().func_71218_a(0).field_72996_f) if (e instanceof IMob) monsters++;
        // monstersPerPlayer is 2, so the loaded monsters must not exceed twice the player count.
        assertTrue(monsters <= 2 * MinecraftServer.func_71276_C().func_71218_a(0).field_73010_i.size());
    }

    @Test
    void explosionsSpareRegionsButNotMonsters() throws Exception {
        String animal = id(Host.run("spawn animal 9 64 5"));
        String mob = id(Host.run("spawn monster 9 64 6"));
        String out = Host.run("explode 10 64 5 2");
        // The \b keeps an id such as #1 from matching inside #12.
        assertTrue(Pattern.compile(mob + "\\b").matcher(out).find());
        assertFalse(Pattern.compile(animal + "\\b").matcher(out).find());
        // The explosion at x 10 turns the stone at x 11 outside base to air but leaves the stone
        // at x 9 inside base.
        assertTrue(Host.run("show 9 63 5").contains("minecraft:stone"));
        assertTrue(Host.run("show 11 63 5").contains("minecraft:air"));
        assertTrue(Host.run("hit Mem " + animal).contains("done"));
        // The monster was killed, so no entity answers to its id.
        assertTrue(Host.run("hit Mem " + mob).contains("no entity"));
    }

    @Test
    void bordersPushBackAndGreet() throws Exception {
        Host.run("login Ent", "tp Ent 20 64 20");
        assertTrue(Host.run("tp Ent 5 64 5").contains("[Ent] §7Вы вошли на территорию §ebase§7 (владелец §eOwn§7)"));
        assertTrue(Host.run("tp Ent 20 64 20").contains("[Ent] §7Вы покинули территорию §ebase"));
        Host.run("as Own /rg flag base entry deny", "as Own /rg flag base greeting &aПривет");
        // With entry denied, Ent is pushed back to 20,64,20.
        assertTrue(Host.run("tp Ent 5 64 5", "show Ent").contains("Ent: dim 0 at 20.0 64.0 20.0, food"));
        Host.run("login Ex", "tp Ex 5 64 5");
        // Mem, a member, passes the entry deny and gets the greeting.
        assertTrue(Host.run("tp Mem 20 64 21", "tp Mem 5 64 6").contains("[Mem] §aПривет"));
        Host.run("as Own /rg flag base entry", "as Own /rg flag base exit deny", "tp Ex 5 64 5", "tp Ex 5 64 5");
        // exit deny keeps the guest Ex at 5,64,5, while the member Mem is free to leave.
        assertTrue(Host.run("tp Ex 30 64 30", "show Ex").contains("Ex: dim 0 at 5.0 64.0 5.0"));
        assertFalse(Host.run("tp Mem 30 64 30", "show Mem").contains("at 5.0 64.0 6.0"));
        // Global entry deny does not hold anyone back, so the message names the exit of "base".
        Host.run("tp Adm 60 64 0", "as Adm //pos1", "tp Adm 69 64 9", "as Adm //pos2", "as Adm /rg define yard",
                "as Adm /rg flag __global__ entry deny", "login Fen", "tp Fen 5 64 5");
        String out = Host.run("tp Fen 65 64 5", "show Fen");
        // Fen stays at 5,64,5 and is told about leaving base, not about entering yard.
        assertTrue(out.contains("[Fen] §cС территории «base» выходить нельзя.") && out.contains("Fen: dim 0 at 5.0 64.0 5.0"));
        // Both flags are reset for the rest of the class.
        Host.run("as Own /rg flag base exit", "as Adm /rg flag __global__ entry");
    }
}
