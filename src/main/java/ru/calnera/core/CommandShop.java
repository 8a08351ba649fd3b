/*
 * Handles three chat commands in one class, choosing behavior by the name passed to the
 * constructor: "sell" turns priced inventory items into money, "worth" reports or sets a per-item
 * server price, and any other name runs the shop subcommands create, admin, info, remove and help.
 * Execution branches on the name first, then on the first argument. Shop records live in
 * HiTechCore.SHOPS, and every change to them is followed by its save call. Sales credit an account
 * in HiTechCore.ECONOMY and save that. Shops are found through the block that ShopHandler.looking
 * reports the player is facing.
 */
package ru.calnera.core;

import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntitySign;
import net.minecraft.util.MovingObjectPosition;

/** Магазины: /shop create|admin, продажа /sell, цены /worth. */
public class CommandShop extends CommandBase {

    /**
     * Fixed at construction; it sets the command's name and decides which of the three behaviors
     * execution and tab completion take.
     */
    private final String name;

    public CommandShop(String name) { this.name = name; }

    @Override
    public String func_71517_b() { return name; }

    @Override
    public String func_71518_a(ICommandSender sender) {
        // The usage text depends on the registered name; any name other than sell and worth falls
        // to the shop help hint.
        switch (name) {
            case "sell":  return "/sell hand|all — продать серверу то, что в руке, или всё, что он покупает";
            case "worth": return "/worth — цена предмета в руке (админ: /worth set <цена>)";
            default:      return "/shop help";
        }
    }

    @Override
    public int func_82362_a() { return 0; }

    @Override
    public boolean func_71519_b(ICommandSender sender) { return true; }

    /**
     * Parses a non-negative long, and negatives and unparsable text end in the same
     * CommandException: "-5" or "abc" raise it, while "0" returns 0.
     */
    private static long num(String s) {
        try {
            long v = Long.parseLong(s);
            if (v < 0) throw new NumberFormatException();
            return v;
        } catch (NumberFormatException e) {
            throw new CommandException("Нужно целое число ≥ 0: " + s);
        }
    }

    private static void help(ICommandSender sender) {
        Util.msg(sender, "§6=== Магазины ===");
        Util.msg(sender, "§71. Поставьте сундук и табличку на него (или над ним), положите товар в сундук.");
        Util.msg(sender, "§72. Возьмите товар в руку, посмотрите на табличку и введите:");
        Util.msg(sender, "§e/shop create <кол-во> <цена покупки> [цена скупки]§7 — 0 = не продавать/не скупать");
        Util.msg(sender, "§7Покупатели: §fПКМ§7 по табличке — купить, §fЛКМ§7 — продать вам. Деньги — §e/money");
        Util.msg(sender, "§e/shop info§7, §e/shop remove§7 — глядя на табличку. Сервер скупает: §e/sell hand§7, §e/sell all§7, цены — §e/worth");
        // The admin line is shown only to senders holding SHOP_ADMIN.
        if (Perms.has(sender, Perms.SHOP_ADMIN)) {
            Util.msg(sender, "§cАдмин: §e/shop admin <кол-во> <покупка> [скупка]§7 — бесконечный магазин без сундука; §e/worth set <цена>");
        }
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        // The sender is resolved to a player before any branch, so every path below works on an
        // EntityPlayerMP.
        EntityPlayerMP player = func_71521_c(sender);

        if (name.equals("sell")) { sell(player, args); return; }
        if (name.equals("worth")) { worth(player, args); return; }

        // No arguments behaves as help. Lowercasing makes "CREATE" match "create", and unknown
        // words also fall through to help.
        String sub = args.length == 0 ? "help" : args[0].toLowerCase();
        switch (sub) {
            case "create":
            case "admin":
                create(player, args, sub.equals("admin"));
                break;
            case "remove":
            case "info": {
                // No hit and a looked-at block without a registered shop both end in the same
                // error.
                MovingObjectPosition hit = ShopHandler.looking(player);
                Shops.Shop shop = hit == null ? null
                        : HiTechCore.SHOPS.sign(player.field_71093_bK, hit.field_72311_b, hit.field_72312_c, hit.field_72309_d);
                if (shop == null) throw new CommandException("Посмотрите на табличку магазина.");
                if (sub.equals("info")) {
                    Util.msg(player, "§6Магазин " + (shop.admin ? "сервера" : shop.ownerName) + ": §f" + shop.amount + " × "
                            + shop.itemName + "§7, покупка " + (shop.buy > 0 ? Economy.fmt(shop.buy) : "нет")
                            + ", скупка " + (shop.sell > 0 ? Economy.fmt(shop.sell) : "нет"));
                } else {
                    // Removal needs SHOP_ADMIN or a match between the player's UUID string and the
                    // stored owner string.
                    if (!Perms.has(player, Perms.SHOP_ADMIN) && !player.func_146103_bH().getId().toString().equals(shop.owner))
                        throw new CommandException("Это не ваш магазин.");
                    // Only the shop record is dropped and saved; the sign block and its text stay
                    // in place.
                    HiTechCore.SHOPS.all().remove(shop); HiTechCore.SHOPS.save();
                    Util.msg(player, "§eМагазин удалён (табличка осталась обычной).");
                }
                break;
            }
            default:
                help(player);
        }
    }

    private void create(EntityPlayerMP player, String[] args, boolean admin) {
        // Admin shops and player shops check different permissions, so SHOP_CREATE alone never
        // allows /shop admin.
        if (admin && !Perms.has(player, Perms.SHOP_ADMIN)) throw new CommandException("Только для администрации.");
        if (!admin && !Perms.has(player, Perms.SHOP_CREATE))
            throw new CommandException("Вашему рангу нельзя создавать магазины.");
        if (args.length < 3) throw new WrongUsageException("/shop " + args[0] + " <кол-во> <цена покупки> [цена скупки]");
        // After the int cast, the range check keeps amount between 1 and 2304, which is 36 slots
        // of 64.
        int amount = (int) num(args[1]);
        long buy = num(args[2]);
        long sell = args.length > 3 ? num(args[3]) : 0L;
        if (amount < 1 || amount > 64 * 36) throw new CommandException("Количество: от 1 до " + 64 * 36 + ".");
        // At least one side of the trade must be priced; per the help text, a price of 0 means
        // that side is not offered.
        if (buy == 0 && sell == 0) throw new CommandException("Укажите хотя бы одну цену больше нуля.");

        ItemStack hand = player.func_71045_bC();
        if (hand == null) throw new CommandException("Возьмите товар в руку.");

        MovingObjectPosition hit = ShopHandler.looking(player);
        // The looked-at block must hold a sign tile entity; any other block, or no hit at all, is
        // rejected.
        if (hit == null || !(player.field_70170_p.func_147438_o(hit.field_72311_b, hit.field_72312_c, hit.field_72309_d) instanceof TileEntitySign))
            throw new CommandException("Посмотрите на табличку (она должна висеть на сундуке или стоять на нём).");
        // Only one shop may sit on a given sign position within a dimension.
        Shops.Shop existing = HiTechCore.SHOPS.sign(player.field_71093_bK, hit.field_72311_b, hit.field_72312_c, hit.field_72309_d);
        if (existing != null) throw new CommandException("Тут уже магазин: /shop remove");

        Shops.Shop shop = new Shops.Shop();
        shop.dim = player.field_71093_bK;
        shop.x = hit.field_72311_b; shop.y = hit.field_72312_c; shop.z = hit.field_72309_d;
        // Admin shops skip the protection check, the chest lookup and ownership, so they store no
        // chest coordinates or owner.
        if (!admin) {
            // A non-null result from denying means BUILD is refused to this player at the sign's
            // position.
            if (ProtectionHandler.denying(player, player.field_70170_p, shop.x, shop.y, shop.z, Flags.BUILD) != null)
                throw new CommandException("Здесь чужой приват — магазин ставить нельзя.");
            int[] chest = ShopHandler.chestFor(player.field_70170_p, shop.x, shop.y, shop.z);
            if (chest == null) throw new CommandException("Табличка должна висеть на сундуке (или стоять на нём).");
            // One chest (a double chest counts as one) may back only one shop, so two signs cannot draw on the same stock.
            if (HiTechCore.SHOPS.chest(player.field_70170_p, chest[0], chest[1], chest[2]) != null)
                throw new CommandException("У этого сундука уже есть магазин.");
            shop.cx = chest[0]; shop.cy = chest[1]; shop.cz = chest[2];
            shop.owner = player.func_146103_bH().getId().toString();
            shop.ownerName = player.func_70005_c_();
        }
        shop.admin = admin;
        // The template is a copy of the held stack with its count forced to 1, stored as NBT text.
        // This keeps it apart from the stack in hand, and amount alone sets how many items change
        // hands per trade.
        ItemStack one = hand.func_77946_l(); one.field_77994_a = 1;
        shop.item = one.func_77955_b(new NBTTagCompound()).toString();
        shop.itemName = one.func_82833_r();
        shop.amount = amount;
        shop.buy = buy; shop.sell = sell;
        // The record is added and saved before the sign text is written.
        HiTechCore.SHOPS.all().add(shop); HiTechCore.SHOPS.save();
        ShopHandler.writeSign(player.field_70170_p, shop);
        Util.msg(player, "§aМагазин создан: " + amount + " × " + shop.itemName
                + (buy > 0 ? ", продажа за " + Economy.fmt(buy) : "") + (sell > 0 ? ", скупка за " + Economy.fmt(sell) : "")
                + (admin ? " (бесконечный)" : ". Товар кладите в сундук.") );
    }

    private void sell(EntityPlayerMP player, String[] args) {
        // Only "hand" or "all", in any letter case, are accepted; anything else throws with the
        // usage text.
        boolean all = args.length > 0 && args[0].equalsIgnoreCase("all");
        if (!all && (args.length == 0 || !args[0].equalsIgnoreCase("hand")))
            throw new WrongUsageException(func_71518_a(player));
        long total = 0; int items = 0;
        IInventory inv = player.field_71071_by;
        // "all" covers slots 0 to 35, while "hand" covers only the selected slot; for example,
        // selected slot 4 gives from 4 and to 5.
        int from = all ? 0 : player.field_71071_by.field_70461_c, to = all ? 36 : player.field_71071_by.field_70461_c + 1;
        for (int i = from; i < to; i++) {
            ItemStack s = inv.func_70301_a(i);
            Long price = HiTechCore.SHOPS.price(s);
            // Slots without a server price, reported as null, are left untouched.
            if (price == null) continue;
            // Each priced stack adds its price times its count, so 10 each with 32 items adds 320,
            // and the slot is then emptied.
            total += price * s.field_77994_a; items += s.field_77994_a;
            inv.func_70299_a(i, null);
        }
        // When nothing was sold, the balance is not changed and nothing is saved.
        if (items == 0) throw new CommandException(all ? "В инвентаре нет того, что покупает сервер (/worth)."
                : "Сервер не покупает этот предмет (/worth).");
        // Runs after the slots were cleared, so it works from the already emptied inventory.
        player.field_71069_bz.func_75142_b();
        // The account is looked up by UUID together with the current name; its balance grows by
        // the total, and the economy is then saved.
        Economy.Account acc = HiTechCore.ECONOMY.account(player.func_146103_bH().getId(), player.func_70005_c_());
        acc.balance += total;
        HiTechCore.ECONOMY.save();
        Util.msg(player, "§aПродано " + items + " шт. за " + Economy.fmt(total) + ". Баланс: " + Economy.fmt(acc.balance));
    }

    private void worth(EntityPlayerMP player, String[] args) {
        ItemStack hand = player.func_71045_bC();
        // "set" needs a second argument; "/worth set" alone falls through to the price lookup.
        if (args.length >= 2 && args[0].equalsIgnoreCase("set")) {
            if (!Perms.has(player, Perms.SHOP_ADMIN)) throw new CommandException("Только для администрации.");
            if (hand == null) throw new CommandException("Возьмите предмет в руку.");
            long price = num(args[1]);
            // A price of 0 is passed on too, and the message then says the server no longer buys
            // the item.
            HiTechCore.SHOPS.setPrice(hand, price);
            Util.msg(player, price > 0 ? "§aСервер покупает " + hand.func_82833_r() + " по " + Economy.fmt(price) + " за штуку."
                    : "§eСервер больше не покупает " + hand.func_82833_r() + ".");
            return;
        }
        if (hand == null) throw new CommandException("Возьмите предмет в руку.");
        Long price = HiTechCore.SHOPS.price(hand);
        Util.msg(player, price == null ? "§7Сервер не покупает " + hand.func_82833_r() + "."
                : "§7" + hand.func_82833_r() + ": §e" + Economy.fmt(price) + "§7 за штуку, за " + hand.field_77994_a + " — §e"
                + Economy.fmt(price * hand.field_77994_a));
    }

    @Override
    public List<String> func_71516_a(ICommandSender sender, String[] args) {
        // Completions are offered only for the first argument; every other position returns null.
        if (args.length != 1) return null;
        if (name.equals("sell")) return func_71530_a(args, "hand", "all");
        if (name.equals("worth")) return func_71530_a(args, "set");
        return func_71530_a(args, "create", "info", "remove", "admin", "help");
    }
}
