/*
 * Tests chest shops and the server's buy-back from end to end by sending text commands to Host.run
 * and searching the text it returns. One host is started for the whole class, so logins, balances
 * and placed blocks carry over from test to test. Each test builds at its own x, so no two shops
 * share a chest or a sign. The shop helper places a chest with a sign on it, stands the player
 * three blocks away looking at the sign and runs the create command; every shop test does this
 * before it clicks the sign.
 */
package ru.calnera.core;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 12 and 13: chest shops and the server's buy-back. */
class ShopTest {

    /**
     * Runs once for the class, so every test shares this host and these players; Adm is opped
     * because the admin-only commands need it.
     */
    @BeforeAll
    static void start() throws Exception {
        Host.start(false, null, null);
        Host.run("login Adm", "op Adm", "login Sel", "login Buy");
    }

    /** A chest at x 64 z with a wall sign on its north side, looked at by the player standing 3 blocks away. */
    private static String shop(String p, int x, int z, String item, String create) throws Exception {
        // Example: shop("Sel", 5, 5, ...) puts the chest at 5 64 5 and the sign at 5 64 4, then
        // moves Sel to 5.5 64 2, the block centre three blocks back. The create command runs last,
        // while the player is looking at the sign, and the text returned holds its reply.
        return Host.run("block " + x + " 64 " + z + " chest", "block " + x + " 64 " + (z - 1) + " wall_sign 2",
                "hold " + p + " " + item, "tp " + p + " " + x + ".5 64 " + (z - 3), "look " + p + " " + x + " 64 " + (z - 1), "as " + p + " " + create);
    }

    @Test
    void buyWithRightClickSellWithLeftClick() throws Exception {
        // Creates a shop that trades 2 diamonds per click, sells them for 50 coins and buys them
        // back for 20.
        assertTrue(shop("Sel", 5, 5, "diamond", "/shop create 2 50 20").contains("Магазин создан: 2 × Diamond, продажа за 50 монет, скупка за 20 монет"));
        Host.run("put 5 64 5 diamond 10");
        assertTrue(Host.run("show 5 64 4").contains("lines: §1[Магазин] | Sel | Diamond | 2шт К50 П20"));
        // Buy's balance goes from 100 to 50 after paying 50, and the chest stock goes from 10 to
        // 8.
        String out = Host.run("right Buy 5 64 4 3");
        assertTrue(out.contains("[Buy] §aКуплено 2 × Diamond за 50 монет. Баланс: 50 монет") && out.contains("[Sel] §aBuy купил у вас 2 × Diamond"));
        assertTrue(Host.run("show Buy").contains("0=2 x minecraft:diamond"));
        // The owner clicking their own sign gets the shop's details instead of buying, and the 8
        // confirms the earlier sale.
        assertTrue(Host.run("right Sel 5 64 4 3").contains("Ваш магазин: §fDiamond§7, в сундуке 8 шт."));
        // Selling 2 back earns 20, so Buy goes from 50 to 70 and the chest is back to 10.
        assertTrue(Host.run("left Buy 5 64 4 3").contains("Продано 2 × Diamond за 20 монет. Баланс: 70 монет"));
        assertTrue(Host.run("show 5 64 5").contains("10 x minecraft:diamond"));
        // Sel's balance is 100 + 50 - 20 = 130.
        assertTrue(Host.run("as Sel /money").contains("130 монет"));
        // /shop info finds the shop from the sign the player is looking at, so Buy is moved back
        // and made to look at it first.
        assertTrue(Host.run("tp Buy 5.5 64 2", "look Buy 5 64 4", "as Buy /shop info").contains("Магазин Sel: §f2 × Diamond§7, покупка 50 монет, скупка 20 монет"));
    }

    @Test
    void purchasesAndSalesThatCannotHappen() throws Exception {
        // Poor's balance is set to 10 so that a 30-coin lot is too dear.
        Host.run("login Poor", "/eco set Poor 10");
        shop("Sel", 10, 5, "iron_ingot", "/shop create 4 30 5");
        Host.run("put 10 64 5 iron_ingot 1");
        // The chest holds 1 iron ingot but a lot is 4, so the sale is refused for lack of stock.
        assertTrue(Host.run("right Poor 10 64 4 3").contains("Товар закончился"));
        Host.run("put 10 64 5 iron_ingot 10");
        assertTrue(Host.run("right Poor 10 64 4 3").contains("Не хватает денег: нужно 30 монет, у вас 10 монет"));
        // Poor holds no iron, so selling a lot of 4 to the shop is refused.
        assertTrue(Host.run("left Poor 10 64 4 3").contains("Нужно 4 × Iron Ingot в инвентаре"));
        Host.run("login Own", "/eco set Own 0");
        // Own has 0 coins, so it cannot pay the buy-back price of 5.
        shop("Own", 20, 5, "stone", "/shop create 1 0 5");
        Host.run("put 20 64 5 stone 64");
        Host.run("hold Poor stone 3");
        assertTrue(Host.run("left Poor 20 64 4 3").contains("У владельца магазина не хватает денег"));
        // The earlier 64 stone plus 1664 is 1728, which is 27 stacks of 64 and so fills every slot
        // of the 27-slot chest.
        Host.run("/eco set Own 100", "put 20 64 5 stone 1664");
        assertTrue(Host.run("left Poor 20 64 4 3").contains("В сундуке магазина нет места"));
        // Both refused sales left Poor's 3 stone in slot 0.
        assertTrue(Host.run("show Poor").contains("0=3 x minecraft:stone"));
    }

    @Test
    void oneShopPerSignAndChest() throws Exception {
        shop("Sel", 30, 5, "coal", "/shop create 1 1");
        assertTrue(Host.run("as Sel /shop create 1 1").contains("Тут уже магазин"));
        // A standing sign on top of the same chest is refused because that chest already has a
        // shop.
        Host.run("block 30 65 5 standing_sign", "look Sel 30 65 5");
        assertTrue(Host.run("as Sel /shop create 1 1").contains("У этого сундука уже есть магазин"));
        // This sign at 31 64 3 is not attached to any chest.
        Host.run("block 31 64 3 standing_sign", "look Sel 31 64 3");
        assertTrue(Host.run("as Sel /shop create 1 1").contains("Табличка должна висеть на сундуке"));
        // The player is still looking at that loose sign, so for this reply to come back the price
        // check has to run before the sign check.
        assertTrue(Host.run("as Sel /shop create 1 0").contains("Укажите хотя бы одну цену"));
        assertTrue(Host.run("hold Sel none", "as Sel /shop create 1 1").contains("Возьмите товар в руку"));
    }

    @Test
    void theShopChestAndSignBelongToTheOwner() throws Exception {
        shop("Sel", 40, 5, "coal", "/shop create 1 1");
        // Clicking the shop chest at 40 64 5 is blocked for others but allowed for the owner Sel.
        assertTrue(Host.run("right Buy 40 64 5 2").contains("cancelled"));
        assertTrue(Host.run("right Sel 40 64 5 2").contains("done"));
        assertTrue(Host.run("break Buy 40 64 4").contains("cancelled"));
        assertTrue(Host.run("break Buy 40 64 5").contains("cancelled"));
        // A chest placed right next to the shop chest is protected from others as well.
        Host.run("block 41 64 5 chest");
        assertTrue(Host.run("right Buy 41 64 5 2").contains("cancelled"));
        assertTrue(Host.run("break Buy 41 64 5").contains("cancelled"));
        assertTrue(Host.run("tp Buy 40.5 64 2", "look Buy 40 64 4", "as Buy /shop remove").contains("Это не ваш магазин"));
        // When the owner breaks the chest, the shop is removed and the break goes ahead.
        String out = Host.run("break Sel 40 64 5");
        assertTrue(out.contains("Магазин удалён") && out.contains("done"));
        // Buy is still looking at 40 64 4, which no longer belongs to a shop.
        assertTrue(Host.run("as Buy /shop info").contains("Посмотрите на табличку магазина"));
    }

    @Test
    void adminShopsAreEndless() throws Exception {
        // Sel is not an admin, so no shop is made here and Adm can use the same spot next.
        assertTrue(shop("Sel", 50, 5, "bread", "/shop admin 1 5").contains("Только для администрации"));
        assertTrue(shop("Adm", 50, 5, "bread", "/shop admin 3 5").contains("(бесконечный)"));
        assertTrue(Host.run("show 50 64 4").contains("§4[Сервер] | бесконечный | Bread"));
        Host.run("login Eat");
        // The chest was never stocked, yet three buys of 3 bread each all succeed and give the 9
        // bread checked next.
        for (int i = 0; i < 3; i++) assertTrue(Host.run("right Eat 50 64 4 3").contains("Куплено 3 × Bread"));
        assertTrue(Host.run("show Eat").contains("0=9 x minecraft:bread"));
    }

    @Test
    void serverBuyBack() throws Exception {
        assertTrue(new File(Host.dir, "config/hitechcore/prices.json").exists());
        // Leaves 10 coal in slot 0, 2 iron ingots in slot 1 and 3 of dye:4 in slot 2, with slot 2
        // selected.
        Host.run("login Min", "hold Min coal 10", "select Min 1", "hold Min iron_ingot 2", "select Min 2", "hold Min dye:4 3");
        assertTrue(Host.run("as Min /worth").contains("Dye: §e3 монет§7 за штуку, за 3 — §e9 монет"));
        // 100 + 9 = 109.
        assertTrue(Host.run("as Min /sell hand").contains("Продано 3 шт. за 9 монет. Баланс: 109 монет"));
        // The 12 items are the 10 coal and 2 iron ingots that are left; 109 + 36 = 145.
        assertTrue(Host.run("as Min /sell all").contains("Продано 12 шт. за 36 монет. Баланс: 145 монет"));
        assertTrue(Host.run("as Min /sell all").contains("В инвентаре нет того, что покупает сервер"));
        Host.run("hold Min bone 5");
        assertTrue(Host.run("as Min /worth set 9").contains("Только для администрации"));
        Host.run("hold Adm bone 1");
        // A price of 0 takes bone off the buy list, so Min's 5 bone are refused next.
        assertTrue(Host.run("as Adm /worth set 0").contains("Сервер больше не покупает Bone"));
        assertTrue(Host.run("as Min /sell hand").contains("Сервер не покупает этот предмет"));
        assertTrue(Host.run("as Adm /worth set 7").contains("Сервер покупает Bone по 7 монет"));
        assertFalse(Host.run("as Min /sell hand").contains("не покупает"));
    }
}
