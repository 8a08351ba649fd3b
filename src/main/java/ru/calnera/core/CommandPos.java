/*
 * Each instance sets one corner of the sender's area selection. It floors the player's position,
 * stores it with the current dimension in the Selections entry for the player's UUID, and reports
 * the size once both corners are set.
 */
package ru.calnera.core;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.MathHelper;

/** Выделение области: //pos1 и //pos2 ставят углы выделения там, где стоит игрок. */
public class CommandPos extends CommandBase {
    private final int n;

    public CommandPos(int n) { this.n = n; }

    /**
     * The name itself starts with a slash, so players type //pos1 or //pos2.
     */
    @Override public String func_71517_b() { return "/pos" + n; }

    @Override
    public String func_71518_a(ICommandSender s) {
        return "//pos" + n + " — поставить точку " + n + " там, где вы стоите";
    }

    @Override public int func_82362_a() { return 0; }

    @Override public boolean func_71519_b(ICommandSender s) { return s instanceof EntityPlayerMP; }

    @Override
    public void func_71515_b(ICommandSender s, String[] a) {
        EntityPlayerMP p = func_71521_c(s);
        Selections.Sel sel = HiTechCore.SELECTIONS.get(p.func_146103_bH().getId());
        // Coordinates are floored rather than truncated, so x = -3.7 gives block -4, the block the
        // player stands in.
        int x = MathHelper.func_76128_c(p.field_70165_t);
        int y = MathHelper.func_76128_c(p.field_70163_u);
        int z = MathHelper.func_76128_c(p.field_70161_v);
        int dim = p.field_70170_p.field_73011_w.field_76574_g;
        // Any n other than 1 writes the second corner.
        if (n == 1) { sel.dim1 = dim; sel.x1 = x; sel.y1 = y; sel.z1 = z; }
        else { sel.dim2 = dim; sel.x2 = x; sel.y2 = y; sel.z2 = z; }
        Util.msg(p, "§dТочка " + n + ": §f" + x + ", " + y + ", " + z
            + (sel.complete() ? " §7— выделено " + sel.size() : ""));
    }
}
