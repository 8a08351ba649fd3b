/*
 * Lists the kits a sender may see, with each one's availability, or gives one named kit to the
 * calling player. Visibility, cooldown and one-time state come from HiTechCore.KITS: waitSeconds
 * gives 0 when available, a negative value once a one-time kit is taken, and otherwise the seconds
 * left. markUsed runs only after the items are handed out.
 */
package ru.calnera.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;

/** /kit — list kits or take one (per-kit cooldown from Kits). */
public class CommandKit extends CommandBase {

    @Override
    public String func_71517_b() {
        return "kit";
    }

    @Override
    public List<String> func_71514_a() {
        List<String> a = new ArrayList<String>();
        a.add("kits");
        return a;
    }

    @Override
    public String func_71518_a(ICommandSender s) {
        return "/kit [название]";
    }

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public boolean func_71519_b(ICommandSender s) {
        return true; // everyone gets kits; admin-only kits filtered below
    }

    @Override
    public void func_71515_b(ICommandSender s, String[] a) {
        Kits ks = HiTechCore.KITS;
        if (a.length == 0) {
            Util.msg(s, "§6Наборы (§e/kit <название>§6):");
            for (Kits.Kit k : ks.all()) {
                // Admin-only kits are hidden from non-admins. Availability is shown only to player
                // senders, because waitSeconds needs a UUID.
                if (k.adminOnly && !Util.isAdmin(s)) continue;
                String state = "";
                if (s instanceof EntityPlayerMP) {
                    long w = ks.waitSeconds(((EntityPlayerMP) s).func_146103_bH().getId(), k);
                    state = w == 0 ? " §a(доступен)" : w < 0 ? " §8(уже получен)" : " §c(через " + Kits.time(w) + ")";
                }
                Util.msg(s, "§e" + k.name + "§7 — " + k.description + state);
            }
            return;
        }

        EntityPlayerMP p = func_71521_c(s);
        Kits.Kit k = ks.get(a[0]);
        // A non-admin asking for an admin-only kit gets the same error as for an unknown name.
        if (k == null || (k.adminOnly && !Util.isAdmin(p))) {
            throw new CommandException("Набора «" + a[0] + "» нет. Список: /kit");
        }
        long w = ks.waitSeconds(p.func_146103_bH().getId(), k);
        if (w < 0) throw new CommandException("Набор «" + k.name + "» можно получить только один раз.");
        if (w > 0) throw new CommandException("Набор «" + k.name + "» будет доступен через " + Kits.time(w) + ".");

        int given = 0;
        for (String spec : k.items) {
            ItemStack it = Kits.parse(spec);
            // Specs that Kits.parse cannot turn into a stack are skipped and not counted; items
            // dropped at the player's feet still count.
            if (it == null) continue;
            if (!p.field_71071_by.func_70441_a(it)) p.func_71019_a(it, false); // inventory full -> at your feet
            given++;
        }
        p.field_71069_bz.func_75142_b();
        ks.markUsed(p.func_146103_bH().getId(), k);
        Util.msg(p, "§aВы получили набор «" + k.name + "» (" + given + " предм.). Если инвентарь полный — остальное у ваших ног.");
    }

    @Override
    public List<String> func_71516_a(ICommandSender s, String[] a) {
        // Completes only the first argument, filtered like the listing.
        if (a.length != 1) return null;
        List<String> names = new ArrayList<String>();
        for (Kits.Kit k : HiTechCore.KITS.all()) {
            if (k.adminOnly && !Util.isAdmin(s)) continue;
            names.add(k.name);
        }
        return func_71530_a(a, names.toArray(new String[0]));
    }
}
