/*
 * Runs sign shops from two server-side event handlers that look shops up in HiTechCore.SHOPS.
 * Right-clicking a sign buys and left-clicking sells, money moves through HiTechCore.ECONOMY, and
 * the economy is saved after each trade. Chest access by anyone other than the owner or a shop
 * admin is cancelled. Breaking a sign or chest removes the shop for its owner or an admin and is
 * cancelled for everyone else. chestFor, writeSign and looking are public helpers for callers
 * elsewhere.
 */
package ru.calnera.core;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntitySign;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;

/**
 * Логика магазинов: покупка ПКМ по табличке, продажа ЛКМ по ней же
 * (если магазин настроен на продажу), ломание/защита табличек и сундуков.
 */
public class ShopHandler {

    private static Shops shops() {
        return HiTechCore.SHOPS;
    }

    /** Блок, на который смотрит игрок в пределах 5 блоков (или null). */
    public static MovingObjectPosition looking(EntityPlayer p) {
        Vec3 eye = Vec3.func_72443_a(p.field_70165_t, p.field_70163_u + p.func_70047_e(), p.field_70161_v);
        Vec3 look = p.func_70040_Z();
        Vec3 end = eye.func_72441_c(look.field_72450_a * 5, look.field_72448_b * 5, look.field_72449_c * 5);
        MovingObjectPosition m = p.field_70170_p.func_72933_a(eye, end);
        // Misses and hits on anything other than a block both yield null.
        return m == null || m.field_72313_a != MovingObjectPosition.MovingObjectType.BLOCK ? null : m;
    }

    /** Координаты сундука, к которому привязана табличка (или null). */
    public static int[] chestFor(World w, int x, int y, int z) {
        int[] c;
        // For a wall sign the metadata selects the neighbour behind it, e.g. value 2 gives the
        // block at z+1. Any other value means no chest.
        if (w.func_147439_a(x, y, z) == Blocks.field_150444_as) { // WALL_SIGN
            switch (w.func_72805_g(x, y, z)) {
                case 2:
                    c = new int[]{x, y, z + 1};
                    break;
                case 3:
                    c = new int[]{x, y, z - 1};
                    break;
                case 4:
                    c = new int[]{x + 1, y, z};
                    break;
                case 5:
                    c = new int[]{x - 1, y, z};
                    break;
                default:
                    return null;
            }
        } else {
            c = new int[]{x, y - 1, z}; // стоячая табличка — сундук под ней
        }
        // Coordinates are returned only when the block there has an inventory tile entity.
        return w.func_147438_o(c[0], c[1], c[2]) instanceof IInventory ? c : null;
    }

    /** Записывает данные магазина на табличку (видят все). */
    public static void writeSign(World w, Shops.Shop s) {
        if (!(w.func_147438_o(s.x, s.y, s.z) instanceof TileEntitySign)) return;
        TileEntitySign t = (TileEntitySign) w.func_147438_o(s.x, s.y, s.z);
        // Example: amount 16, buy 100, sell 50 gives the fourth line "16шт К100 П50". A price of
        // zero leaves its part out.
        t.field_145915_a[0] = s.admin ? "§4[Сервер]" : "§1[Магазин]";
        t.field_145915_a[1] = cut(s.admin ? "бесконечный" : s.ownerName);
        t.field_145915_a[2] = cut(s.itemName);
        String l = s.amount + "шт";
        if (s.buy > 0) l += " К" + s.buy;
        if (s.sell > 0) l += " П" + s.sell;
        t.field_145915_a[3] = cut(l);
        t.func_70296_d();
        w.func_147471_g(s.x, s.y, s.z);
    }

    private static String cut(String s) {
        // Each sign line is cut to 15 characters; null becomes an empty line.
        return s == null ? "" : (s.length() > 15 ? s.substring(0, 15) : s);
    }

    private static boolean isOwner(EntityPlayer p, Shops.Shop s) {
        // Admin shops have no owner, so for them this is always false and only the SHOP_ADMIN
        // permission grants owner rights.
        return !s.admin && p.func_146103_bH().getId().toString().equals(s.owner);
    }

    // --- взаимодействие ---

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onInteract(PlayerInteractEvent e) {
        EntityPlayer p = e.entityPlayer;
        if (p.field_70170_p.field_72995_K) return;
        // Clicks on air carry no block coordinates; events already cancelled by an earlier handler
        // are left alone.
        if (e.action == PlayerInteractEvent.Action.RIGHT_CLICK_AIR || e.isCanceled()) return;
        int dim = p.field_70170_p.field_73011_w.field_76574_g;

        // сундук продавца — только хозяин/админ
        Shops.Shop chest = shops().chest(p.field_70170_p, e.x, e.y, e.z);
        // Only right-clicks on a shop chest are blocked, so left-clicks go on to onBreak's checks.
        if (chest != null && e.action == PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK
                && !isOwner(p, chest) && !Perms.has(p, Perms.SHOP_ADMIN)) {
            e.setCanceled(true);
            Util.warnText(p, "§cЭто сундук магазина игрока " + chest.ownerName
                    + ". Покупайте через табличку (ПКМ).");
            return;
        }

        Shops.Shop s = shops().sign(dim, e.x, e.y, e.z);
        // Trades need the server player type, because buy, sell and give take EntityPlayerMP.
        if (s == null || !(p instanceof EntityPlayerMP)) return;

        boolean left = e.action == PlayerInteractEvent.Action.LEFT_CLICK_BLOCK;
        // The event is not cancelled here, so the break proceeds and onBreak removes the shop.
        if (left && p.func_70093_af() && (isOwner(p, s) || Perms.has(p, Perms.SHOP_ADMIN))) {
            return; // владелец шифт-ЛКМ — сломать табличку
        }

        // Every other click on a shop sign is cancelled, so the sign is neither edited nor broken.
        e.setCanceled(true);
        if (isOwner(p, s)) {
            IInventory inv = Shops.chestInv(p.field_70170_p, s);
            ItemStack like = s.stack();
            Util.msg(p, "§7Ваш магазин: §f" + s.itemName + "§7, в сундуке "
                    + (inv == null || like == null ? "?" : Shops.count(inv, like)) + " шт."
                    + " Сломать табличку — ЛКМ с Shift.");
            return;
        }
        if (left) {
            sell((EntityPlayerMP) p, s);
        } else {
            buy((EntityPlayerMP) p, s);
        }
    }

    private static void buy(EntityPlayerMP p, Shops.Shop s) {
        // Checks run in order (price, item, stock, money), and nothing changes until all of them
        // pass.
        if (s.buy <= 0) {
            Util.msg(p, "§cЭтот магазин только скупает (продать — ЛКМ по табличке).");
            return;
        }
        ItemStack like = s.stack();
        if (like == null) {
            Util.msg(p, "§cПредмет магазина больше не существует.");
            return;
        }
        // Admin shops have no chest, so stock is unlimited and only the buyer's money is checked.
        IInventory inv = s.admin ? null : Shops.chestInv(p.field_70170_p, s);
        if (!s.admin && (inv == null || Shops.count(inv, like) < s.amount)) {
            Util.msg(p, "§cТовар закончился.");
            return;
        }
        Economy.Account me = HiTechCore.ECONOMY.account(p.func_146103_bH().getId(), p.func_70005_c_());
        if (me.balance < s.buy) {
            Util.msg(p, "§cНе хватает денег: нужно " + Economy.fmt(s.buy)
                    + ", у вас " + Economy.fmt(me.balance) + ".");
            return;
        }
        // Items leave the chest before the balances change, and the owner is credited under the
        // stored owner UUID, which must parse.
        if (inv != null) Shops.take(inv, like, s.amount);
        me.balance -= s.buy;
        if (!s.admin) {
            HiTechCore.ECONOMY.account(UUID.fromString(s.owner), s.ownerName).balance += s.buy;
            EntityPlayerMP owner = Util.online(UUID.fromString(s.owner));
            if (owner != null) {
                Util.msg(owner, "§a" + p.func_70005_c_() + " купил у вас " + s.amount
                        + " × " + s.itemName + " за " + Economy.fmt(s.buy));
            }
        }
        HiTechCore.ECONOMY.save();
        // The economy is saved before the items are handed over; give drops whatever does not fit.
        give(p, like, s.amount);
        Util.msg(p, "§aКуплено " + s.amount + " × " + s.itemName + " за " + Economy.fmt(s.buy)
                + ". Баланс: " + Economy.fmt(me.balance));
    }

    private static void sell(EntityPlayerMP p, Shops.Shop s) {
        if (s.sell <= 0) {
            Util.msg(p, "§cЭтот магазин только продаёт (купить — ПКМ по табличке).");
            return;
        }
        ItemStack like = s.stack();
        if (like == null) return;
        // The player must already hold the full amount, counted across the whole inventory.
        if (Shops.count(p.field_71071_by, like) < s.amount) {
            Util.msg(p, "§cНужно " + s.amount + " × " + s.itemName + " в инвентаре.");
            return;
        }
        IInventory inv = s.admin ? null : Shops.chestInv(p.field_70170_p, s);
        // The chest must have room for the whole amount, or the trade stops before any money
        // moves.
        if (!s.admin && (inv == null || Shops.space(inv, like) < s.amount)) {
            Util.msg(p, "§cВ сундуке магазина нет места.");
            return;
        }
        if (!s.admin) {
            Economy.Account owner = HiTechCore.ECONOMY.account(UUID.fromString(s.owner), s.ownerName);
            if (owner.balance < s.sell) {
                Util.msg(p, "§cУ владельца магазина не хватает денег.");
                return;
            }
            // The owner is charged before the items move, once the payer's balance has been
            // checked.
            owner.balance -= s.sell;
        }
        Shops.take(p.field_71071_by, like, s.amount);
        // The player's container is refreshed after items are removed so the client sees the new
        // inventory.
        p.field_71069_bz.func_75142_b();
        if (inv != null) Shops.put(inv, like, s.amount);
        Economy.Account me = HiTechCore.ECONOMY.account(p.func_146103_bH().getId(), p.func_70005_c_());
        me.balance += s.sell;
        HiTechCore.ECONOMY.save();
        Util.msg(p, "§aПродано " + s.amount + " × " + s.itemName + " за " + Economy.fmt(s.sell)
                + ". Баланс: " + Economy.fmt(me.balance));
    }

    /** Выдаёт предметы, раскладывая стаки по размеру и бросая остаток под ноги. */
    public static void give(EntityPlayerMP p, ItemStack like, int amount) {
        while (amount > 0) {
            ItemStack n = like.func_77946_l();
            // Example: 100 items with a stack limit of 64 go out as 64, then 36; a stack that does
            // not fit is dropped by the player.
            n.field_77994_a = Math.min(amount, like.func_77976_d());
            amount -= n.field_77994_a;
            if (!p.field_71071_by.func_70441_a(n)) {
                p.func_71019_a(n, false);
            }
        }
        p.field_71069_bz.func_75142_b();
    }

    // --- ломание ---

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onBreak(BlockEvent.BreakEvent e) {
        if (e.world.field_72995_K) return;
        int dim = e.world.field_73011_w.field_76574_g;
        Shops.Shop s = shops().sign(dim, e.x, e.y, e.z);
        // The sign is checked first, then the chest, so breaking either one finds the shop.
        if (s == null) s = shops().chest(e.world, e.x, e.y, e.z);
        if (s == null) return;
        EntityPlayer p = e.getPlayer();
        if (p != null && (isOwner(p, s) || Perms.has(p, Perms.SHOP_ADMIN))) {
            // The shop was found through its chest but this block is neither the sign nor the
            // stored chest position, so the break goes ahead and the shop is kept.
            if (!s.at(dim, e.x, e.y, e.z) && !s.chestAt(dim, e.x, e.y, e.z)) return; // вторая половина двойного сундука
            // The event is not cancelled, so the block breaks as usual after the shop record is
            // removed and saved.
            shops().all().remove(s); // табличка/сундук ломаются как обычно
            shops().save();
            Util.msg(p, "§eМагазин удалён.");
            return;
        }
        // Breaks with no player, or by anyone else, are cancelled; only a player is warned.
        e.setCanceled(true);
        if (p != null) {
            Util.warnText(p, "§cЭто магазин " + (s.admin ? "сервера" : "игрока " + s.ownerName) + ".");
        }
    }

}
