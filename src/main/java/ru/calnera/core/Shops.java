/*
 * Keeps one world's sign shops and the global buy-back price list, each read from and written to a
 * JSON file through JsonFile. Lookups scan the shop list linearly by sign or chest position, and
 * the World overload also resolves the other half of a double chest. The static helpers compare
 * stacks by item, damage and tag, so count, space, take and put all agree on what counts as the
 * same item.
 */
package ru.calnera.core;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.BlockChest;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.JsonToNBT;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class Shops {

    /**
     * One shop record, identified by its sign coordinates; the chest coordinates matter only for
     * non-admin shops, because chestAt ignores them when admin is set.
     */
    public static class Shop {
        public int dim, x, y, z;       // табличка
        public int cx, cy, cz;         // сундук
        public String owner;           // UUID владельца
        public String ownerName;
        public boolean admin;
        public String item;            // SNBT предмета
        public String itemName;
        public int amount;
        public long buy;   // цена покупки (игрок покупает)
        public long sell;  // цена скупки (игрок продаёт)

        /**
         * Parses the stored item string into a compound tag and builds a stack from it; any parse
         * or cast failure yields null, so callers must handle a missing item.
         */
        public ItemStack stack() {
            try {
                return ItemStack.func_77949_a((NBTTagCompound) JsonToNBT.func_150315_a(item));
            } catch (Exception e) { return null; }
        }

        public boolean at(int dim, int x, int y, int z) {
            return this.dim == dim && this.x == x && this.y == y && this.z == z;
        }

        public boolean chestAt(int dim, int x, int y, int z) {
            return !admin && this.dim == dim && cx == x && cy == y && cz == z;
        }
    }

    public static class Data {
        public List<Shop> shops = new ArrayList<>();
    }

    // ---- прайс-лист скупки (админский) ----
    public static class Prices {
        public Map<String, Long> sell = new LinkedHashMap<>(); // ключ "modid:item:meta", цена в монетах
    }

    private Data data = new Data();
    private Prices prices = new Prices();
    private File file;
    private File pricesFile;

    /** Грузит глобальные цены скупки (config/hitechcore/prices.json). Создаёт дефолт при отсутствии. */
    public void loadPrices(File configDir) {
        pricesFile = new File(configDir, "hitechcore/prices.json");
        // The defaults are written to disk first and then read back, so a fresh install and an
        // existing file go through the same read path.
        if (!pricesFile.exists()) {
            Prices p = new Prices();
            p.sell.put("minecraft:coal:0", 2L);
            p.sell.put("minecraft:iron_ingot:0", 8L);
            p.sell.put("minecraft:gold_ingot:0", 15L);
            p.sell.put("minecraft:diamond:0", 60L);
            p.sell.put("minecraft:emerald:0", 40L);
            p.sell.put("minecraft:redstone:0", 1L);
            p.sell.put("minecraft:dye:4", 3L); // лазурит
            p.sell.put("minecraft:wheat:0", 1L);
            p.sell.put("minecraft:rotten_flesh:0", 1L);
            p.sell.put("minecraft:bone:0", 1L);
            JsonFile.write(pricesFile, p);
        }
        prices = JsonFile.read(pricesFile, Prices.class, new Prices());
        // A file whose JSON lacks the sell field leaves the map null; it is replaced so price and
        // setPrice can use it.
        if (prices.sell == null) prices.sell = new LinkedHashMap<String, Long>();
    }

    /** Грузит шопы для мира (hitech-shops.json). */
    public void load(File worldDir) {
        file = new File(worldDir, "hitech-shops.json");
        data = JsonFile.read(file, Data.class, new Data());
        // Same guard for a file without a shops list.
        if (data.shops == null) data.shops = new ArrayList<Shop>();
    }

    /**
     * Does nothing before load or after clear, since no file is bound then.
     */
    public void save() { if (file != null) JsonFile.write(file, data); }

    /** Сбрасывает данные и отвязывает файл. */
    public void clear() {
        data = new Data();
        // Prices stay loaded; only the per-world shop list is dropped.
        file = null;
    }

    public List<Shop> all() { return data.shops; }

    public Shop sign(int dim, int x, int y, int z) {
        // If two records share a sign position, the first one in the list wins.
        for (Shop s : data.shops) if (s.at(dim, x, y, z)) return s;
        return null;
    }

    public Shop chest(int dim, int x, int y, int z) {   // физический сундук (только non-admin)
        for (Shop s : data.shops) if (s.chestAt(dim, x, y, z)) return s;
        return null;
    }

    /** Сундук магазина или вторая половина его двойного сундука (соседний сундук того же блока). */
    public Shop chest(World w, int x, int y, int z) {
        int dim = w.field_73011_w.field_76574_g;
        Shop s = chest(dim, x, y, z);
        Block b = w.func_147439_a(x, y, z);
        // When the clicked block has no shop but is a chest, each horizontal neighbour of the same
        // block is checked, and the first shop found stops further lookups; a shop chest at
        // (10,64,10) is found from a click on (11,64,10) through the offset (-1,0).
        for (int[] d : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}})
            if (s == null && b instanceof BlockChest && w.func_147439_a(x + d[0], y, z + d[1]) == b) s = chest(dim, x + d[0], y, z + d[1]);
        return s;
    }

    // ---- цены скупки ----
    public static String key(ItemStack st) {
        // Builds the price key from the item's registry name and damage, so a dye with damage 4
        // gives "minecraft:dye:4".
        return Item.field_150901_e.func_148750_c(st.func_77973_b()) + ":" + st.func_77960_j();
    }

    // цена скупки по прайсу (только чистые предметы) или null
    public Long price(ItemStack st) {
        if (st == null) return null;
        if (st.func_77942_o()) return null; // NBT-предметы не принимаем
        // An unlisted key also returns null, so null means the stack isn't bought back.
        return prices.sell.get(key(st));
    }

    public void setPrice(ItemStack st, long price) {
        // A zero or negative price removes the entry, and the whole list is then rewritten, which
        // needs loadPrices to have set pricesFile.
        if (price <= 0) prices.sell.remove(key(st));
        else prices.sell.put(key(st), price);
        JsonFile.write(pricesFile, prices);
    }

    // ---- складские хелперы ----
    public static boolean same(ItemStack a, ItemStack b) {
        // Null on either side never matches.
        return a != null && b != null && a.func_77973_b() == b.func_77973_b()
                && a.func_77960_j() == b.func_77960_j() && ItemStack.func_77970_a(a, b);
    }

    public static int count(IInventory inv, ItemStack like) {
        int n = 0;
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            ItemStack s = inv.func_70301_a(i);
            if (same(s, like)) n += s.field_77994_a;
        }
        return n;
    }

    public static int space(IInventory inv, ItemStack like) {   // места для предмета, уважая stack-size сундука
        int n = 0;
        // Per-slot capacity is the smaller of the item's and the inventory's stack limit; with
        // limit 64, slots empty, 40 matching and 10 of another item give 64 + 24 = 88.
        int max = Math.min(like.func_77976_d(), inv.func_70297_j_());
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            ItemStack s = inv.func_70301_a(i);
            if (s == null) n += max;
            else if (same(s, like)) n += Math.max(0, max - s.field_77994_a);
        }
        return n;
    }

    public static void take(IInventory inv, ItemStack like, int amount) {
        // Takes from the first matching slots onward and doesn't check the total, so callers
        // compare with count first.
        for (int i = 0; i < inv.func_70302_i_() && amount > 0; i++) {
            ItemStack s = inv.func_70301_a(i);
            if (same(s, like)) {
                int t = Math.min(amount, s.field_77994_a);
                s.field_77994_a -= t; amount -= t;
                inv.func_70299_a(i, s.field_77994_a <= 0 ? null : s);
            }
        }
        inv.func_70296_d();
    }

    public static void put(IInventory inv, ItemStack like, int amount) {
        int max = Math.min(like.func_77976_d(), inv.func_70297_j_());
        // Pass 0 tops up matching stacks and pass 1 fills empty slots with copies of like; for 100
        // items, limit 64, a slot holding 50 and two empty slots, pass 0 adds 14, then the empty
        // slots get 64 and 22.
        for (int pass = 0; pass < 2 && amount > 0; pass++) {
            for (int i = 0; i < inv.func_70302_i_() && amount > 0; i++) {
                ItemStack s = inv.func_70301_a(i);
                if (pass == 0 && same(s, like) && s.field_77994_a < max) {
                    int t = Math.min(amount, max - s.field_77994_a);
                    s.field_77994_a += t; amount -= t;
                } else if (pass == 1 && s == null) {
                    ItemStack n = like.func_77946_l(); n.field_77994_a = Math.min(amount, max);
                    amount -= n.field_77994_a; inv.func_70299_a(i, n);
                }
            }
        }
        inv.func_70296_d();
    }

    public static IInventory chestInv(World w, Shop s) {
        // The lookup uses the world passed in, so it must be the world of the shop's dimension;
        // the result is null when the block there is not an inventory.
        TileEntity te = w.func_147438_o(s.cx, s.cy, s.cz);
        return te instanceof IInventory ? (IInventory) te : null;
    }
}
