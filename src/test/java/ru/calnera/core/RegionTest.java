/*
 * Walks through region management under tight limits: two regions, an area of 400 and a side of 30
 * per player, with the vip rank raising Vic's region count to three. It covers selection by wand
 * and by the //pos commands, claiming, overlap, redefining, deleting, owners, co-owners and
 * members, look-ups, tab completion, flags, and the default that cancels explosions. Each test
 * uses its own players and widely separated coordinates, so the tests do not share regions.
 */
package ru.calnera.core;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 2 to 6 and 9 (explosions off by default): selection, claims, members, look-ups and flags. */
class RegionTest {

    @BeforeAll
    static void start() throws Exception {
        Host.start(false, "limits {\n    I:maxRegions=2\n    I:maxArea=400\n    I:maxSide=30\n}\n",
                "[vip]\nplayers = Vic\nhitech.regions.max = 3\n");
        Host.run("login Adm", "op Adm", "login Ann", "login Vic", "login Bob");
    }

    /** Selects x1 z1 .. x2 z2 with //pos1 and //pos2, then runs the /rg line. */
    private static String claim(String p, int x1, int z1, int x2, int z2, String rg) throws Exception {
        // Moves the player to each corner in turn so that //pos1 and //pos2 take the player's
        // position; both corners use y 64.
        return Host.run("tp " + p + " " + x1 + " 64 " + z1, "as " + p + " //pos1", "tp " + p + " " + x2 + " 64 " + z2, "as " + p + " //pos2", "as " + p + " " + rg);
    }

    @Test
    void wandAndPosSelect() throws Exception {
        Host.run("login Sel", "login Nos", "as Sel //wand");
        // Holding the wand, a left click sets point 1 to the clicked block.
        assertTrue(Host.run("left Sel 0 63 0 1").contains("[Sel] §dТочка 1: §f0, 63, 0"));
        // x 0..4 and z 0..9 give 5 × 10 = 50; the y range does not enter the area.
        assertTrue(Host.run("right Sel 4 70 9 1").contains("выделено 5×10 (площадь 50)"));
        assertTrue(Host.run("as Sel /rg sel").contains("Выделено: §f(0, 63, 0) — (4, 70, 9)"));
        // x -0.5 is floored to block -1.
        assertTrue(Host.run("tp Sel -0.5 64 3", "as Sel //pos1").contains("Точка 1: §f-1, 64, 3"));
        Host.run("hold Sel stone");
        // Holding stone instead of the wand, a click sets no point.
        assertFalse(Host.run("left Sel 7 63 7 1").contains("Точка"));
        assertTrue(Host.run("as Nos /rg sel").contains("Выделение не готово"));
    }

    @Test
    void claimFollowsNameCountAreaAndSideLimits() throws Exception {
        // claim stretches the selection to the full height 0..255.
        assertTrue(claim("Ann", 100, 100, 109, 109, "/rg claim a1").contains("Приват «a1» создан: (100, 0, 100) — (109, 255, 109)"));
        assertTrue(claim("Ann", 120, 100, 129, 109, "/rg claim a2").contains("создан"));
        // Ann's third claim hits maxRegions=2.
        assertTrue(claim("Ann", 140, 100, 149, 109, "/rg claim a3").contains("У вас уже 2 прив."));
        assertTrue(claim("Vic", 100, 200, 109, 209, "/rg claim v1").contains("создан"));
        assertTrue(claim("Vic", 120, 200, 129, 209, "/rg claim v2").contains("создан"));
        // Vic's third claim passes because the vip rank raises the limit to 3.
        assertTrue(claim("Vic", 140, 200, 149, 209, "/rg claim v3").contains("создан"));
        // 21 × 20 = 420 is over maxArea 400, although no side exceeds 30.
        assertTrue(claim("Bob", 300, 300, 320, 319, "/rg claim big").contains("Слишком большой участок: 21×20"));
        // 31 × 1 has a small area, but one side is over maxSide 30.
        assertTrue(claim("Bob", 300, 300, 330, 300, "/rg claim long").contains("Слишком большой участок: 31×1"));
        assertTrue(claim("Bob", 300, 300, 301, 301, "/rg claim bad!").contains("Название: до 32 букв"));
        // Names compare regardless of case, so A1 clashes with a1, and __global__ also counts as
        // taken.
        assertTrue(claim("Bob", 300, 300, 301, 301, "/rg claim A1").contains("уже занято"));
        assertTrue(claim("Bob", 300, 300, 301, 301, "/rg claim __global__").contains("уже занято"));
    }

    @Test
    void overlapIsRefusedButAnAdminMayDefine() throws Exception {
        Host.run("login Ovb", "login Ovv");
        claim("Ovb", 400, 400, 409, 409, "/rg claim ovbs");
        assertTrue(claim("Ovv", 405, 405, 415, 415, "/rg claim over").contains("Выделение задевает приват «ovbs»"));
        assertTrue(claim("Ovv", 405, 405, 415, 415, "/rg define over").contains("Только для администрации"));
        String out = claim("Adm", 405, 405, 440, 440, "/rg define over");
        // define is admin-only; it keeps the selected y of 64..64, ignores the size limits (36 ×
        // 36) and only warns about the one region it overlaps.
        assertTrue(out.contains("Приват «over» создан: (405, 64, 405) — (440, 64, 440)") && out.contains("пересекается с другими приватами (1)"));
    }

    @Test
    void redefineAndDeleteBelongToOwners() throws Exception {
        Host.run("login Red", "login Rex");
        claim("Red", 500, 500, 505, 505, "/rg claim moving");
        // redefine also spreads the bounds to 0..255.
        assertTrue(claim("Red", 500, 500, 510, 510, "/rg redefine moving").contains("Границы привата «moving» изменены: (500, 0, 500) — (510, 255, 510)"));
        assertTrue(claim("Rex", 500, 500, 501, 501, "/rg redefine moving").contains("могут только его владельцы (Red)"));
        // Only the main owner may delete a region.
        assertTrue(Host.run("as Rex /rg delete moving").contains("Удалить приват может только главный владелец (Red)"));
        assertTrue(Host.run("as Red /rg delete moving").contains("Приват «moving» удалён"));
        assertTrue(Host.run("as Red /rg info moving").contains("Привата «moving» нет"));
    }

    @Test
    void coOwnersManageButOnlyTheMainOwnerDeletesOrHandsOver() throws Exception {
        Host.run("login Fob", "login Fan", "login Fic");
        claim("Fob", 600, 600, 605, 605, "/rg claim farm");
        assertTrue(Host.run("as Fob /rg addowner farm Fan").contains("Fan теперь совладелец привата «farm»"));
        assertTrue(Host.run("as Fan /rg addmember farm Fic").contains("Fic теперь участник"));
        // A co-owner may add members and set flags, but may not add co-owners or delete the
        // region.
        assertTrue(Host.run("as Fan /rg flag farm pvp allow").contains("Флаг pvp = allow"));
        assertTrue(Host.run("as Fan /rg addowner farm Fic").contains("Совладельцев назначает только главный владелец"));
        assertTrue(Host.run("as Fan /rg delete farm").contains("только главный владелец"));
        assertTrue(Host.run("as Fic /rg flag farm pvp deny").contains("могут только его владельцы"));
        // Member names match regardless of case, and removing the same member again reports that
        // the name is not a member.
        assertTrue(Host.run("as Fob /rg removemember farm fic").contains("fic больше не участник"));
        assertTrue(Host.run("as Fob /rg removemember farm Fic").contains("«Fic» не участник"));
        assertTrue(Host.run("as Fob /rg setowner farm Fan").contains("Теперь владелец привата «farm» — Fan"));
        String info = Host.run("as Fob /rg info farm");
        // After setowner, Fan is the main owner and leaves the co-owner list, and Fob loses the
        // right to set flags.
        assertTrue(info.contains("владелец §eFan") && info.contains("Совладельцы: нет"));
        assertTrue(Host.run("as Fob /rg flag farm pvp deny").contains("могут только его владельцы (Fan)"));
    }

    @Test
    void lookUps() throws Exception {
        Host.run("login Lob", "login Lvi");
        claim("Lob", 700, 700, 702, 702, "/rg claim spot");
        Host.run("tp Lob 701 64 701");
        // Without a name, info uses the region the player stands in.
        assertTrue(Host.run("as Lob /rg info").contains("Приват §espot§6, владелец §eLob"));
        assertTrue(Host.run("as Lob /rg list").contains("§espot§7 — Lob"));
        assertTrue(Host.run("as Lob /rg list all").contains("§espot"));
        String all = Host.run("as Adm /rg list all");
        // __global__ is left out of the full list, even for admins.
        assertTrue(all.contains("§espot") && !all.contains("__global__"));
        // A player name, here in lowercase, lists that player's regions.
        assertTrue(Host.run("as Adm /rg list lob").contains("§espot"));
        assertTrue(Host.run("as Lob /rg flags").contains("§eentry§7 — заходить на территорию §8(для гостей)"));
        assertFalse(Host.run("as Lob /rg").contains("Админ:"));
        // The admin section of the help is shown only to admins.
        assertTrue(Host.run("as Adm /rg help").contains("Админ:"));
        assertTrue(Host.run("as Lob /rg tp spot").contains("Только для администрации"));
        Host.run("as Adm /rg tp spot");
        // Adm lands at x and z 701.5, the centre of the 700..702 region.
        assertTrue(Host.run("show Adm").contains("at 701.5 64.1 701.5"));
        assertTrue(Host.run("tab Lob /rg cl").contains("completions: claim"));
        assertTrue(Host.run("tab Lob /rg info sp").contains("completions: spot"));
        assertTrue(Host.run("tab Lob /rg flag spot gr").contains("completions: greeting"));
        assertTrue(Host.run("tab Lob /rg addmember spot Lv").contains("completions: Lvi"));
        // select copies the region's stored bounds into the selection.
        assertTrue(Host.run("as Lob /rg select spot", "as Lob /rg sel").contains("(700, 0, 700) — (702, 255, 702)"));
    }

    @Test
    void flagsAreSetResetAndGlobalOnlyForAdmins() throws Exception {
        Host.run("login Flo");
        claim("Flo", 800, 800, 802, 802, "/rg claim flagged");
        assertTrue(Host.run("as Flo /rg flag flagged build yes").contains("Значение флага: allow или deny"));
        assertTrue(Host.run("as Flo /rg flag flagged fly allow").contains("Нет флага «fly»"));
        // Flag names ignore case, and "да" counts as allow.
        assertTrue(Host.run("as Flo /rg flag flagged BUILD да").contains("Флаг build = allow"));
        // & colour codes become § in the stored text.
        assertTrue(Host.run("as Flo /rg flag flagged farewell &eПока, гость").contains("Флаг farewell = §eПока, гость"));
        assertTrue(Host.run("as Flo /rg info flagged").contains("build=allow§7, farewell=§eПока, гость"));
        // A flag given no value is reset.
        assertTrue(Host.run("as Flo /rg flag flagged build").contains("Флаг build сброшен"));
        // Only admins may set __global__ flags.
        assertTrue(Host.run("as Flo /rg flag __global__ pvp deny").contains("могут только его владельцы"));
        assertTrue(Host.run("as Adm /rg flag __global__ pvp deny").contains("Флаг pvp = deny§a для «__global__»"));
        assertTrue(Host.run("as Adm /rg info __global__").contains("pvp=deny"));
        // pvp is reset so that the deny does not carry into other tests.
        Host.run("as Adm /rg flag __global__ pvp");
    }

    @Test
    void explosionsAreCancelledWhileDisabled() throws Exception {
        // The config here does not set disableExplosions, and both the plain and the ic2 explosion
        // are cancelled, which leaves the stone below intact.
        assertTrue(Host.run("explode 900 64 900 3").contains("explode: cancelled"));
        assertTrue(Host.run("explode 900 64 900 3 ic2").contains("explode: cancelled"));
        assertTrue(Host.run("show 900 63 900").contains("minecraft:stone"));
    }
}
