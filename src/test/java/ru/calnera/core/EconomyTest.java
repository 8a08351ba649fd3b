/*
 * Drives the economy commands through the console host and checks the messages for /pay, /money,
 * /baltop and the admin /eco; the config sets every new player's starting money to 250 coins.
 */
package ru.calnera.core;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 11: balances, transfers, the top and the admin's /eco. */
class EconomyTest {

    @BeforeAll
    static void start() throws Exception {
        Host.start(false, "economy {\n    I:startMoney=250\n}\n", null);
        Host.run("login Ann", "login Ben", "op Ann");
    }

    @Test
    void payMovesMoneyAndTheTopShowsIt() throws Exception {
        Host.run("login Cat", "login Dan");
        String out = Host.run("as Cat /pay Dan 50");
        assertTrue(out.contains("[Cat] §aВы перевели §e50 монет§a игроку Dan. Осталось: 200 монет"));
        assertTrue(out.contains("[Dan] §aИгрок Cat перевёл вам §e50 монет"));
        assertTrue(Host.run("as Cat /money").contains("Ваш баланс: §e200 монет"));
        // Dan holds 250 + 50 = 300 and Cat holds 250 − 50 = 200, and the pattern requires Dan to
        // be listed above Cat.
        assertTrue(Host.run("/baltop").matches("(?s).*§fDan §7— §e300 монет.*§fCat §7— §e200 монет.*"));
    }

    @Test
    void payRefusesWhatIsNotThere() throws Exception {
        Host.run("/eco set Ben 250");
        assertTrue(Host.run("as Ben /pay Ann 100000").contains("§cНе хватает денег"));
        assertTrue(Host.run("as Ben /pay Ben 1").contains("Нельзя переводить самому себе"));
        assertTrue(Host.run("as Ben /pay Ann -5").contains("Сумма должна быть больше нуля"));
        // A trailing space after the amount is still accepted as a transfer.
        assertTrue(Host.run("as Ben /pay Ann 5 ").contains("Осталось"));
        assertTrue(Host.run("as Ben /pay Nobody 5").contains("Игрок «Nobody» не найден"));
    }

    @Test
    void ecoIsForAdminsAndNeverGoesBelowZero() throws Exception {
        Host.run("login Eli");
        assertTrue(Host.run("as Eli /eco give Eli 100").contains("You do not have permission"));
        // Taking more than the balance clamps at zero instead of going negative, and setting -5
        // does the same.
        assertTrue(Host.run("as Ann /eco take Eli 999999").contains("Баланс Eli: 0 монет"));
        assertTrue(Host.run("/eco set Eli -5").contains("Баланс Eli: 0 монет"));
        // Of the split amount "1 000" only the first token counts, so Eli ends with 1 coin.
        assertTrue(Host.run("/eco give Eli 1 000").contains("Баланс Eli: 1 монет"));
        assertTrue(Host.run("/eco steal Eli 5").contains("§cUsage: /eco give|take|set"));
        assertTrue(Host.run("tab console /eco g").contains("completions: give"));
    }
}
