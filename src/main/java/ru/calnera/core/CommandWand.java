/*
 * Hands the player a selection axe from Util.makeWand. The axe goes into the inventory, or is
 * dropped at the player when adding fails. The container is then synced, and a message explains
 * the two clicks and the /rg claim step.
 */
package ru.calnera.core;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;

/** /wand — даёт топор для выделения приватов. */
public class CommandWand extends CommandBase {

    /**
     * The returned name already starts with a slash, so players type //wand, as the usage text
     * shows.
     */
    @Override
    public String func_71517_b() { return "/wand"; }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "//wand — получить топор для выделения привата";
    }

    @Override
    public int func_82362_a() { return 0; }

    /**
     * Only player senders pass this check.
     */
    @Override
    public boolean func_71519_b(ICommandSender sender) { return sender instanceof EntityPlayerMP; }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        EntityPlayerMP player = func_71521_c(sender);
        ItemStack wand = Util.makeWand();
        if (!player.field_71071_by.func_70441_a(wand)) player.func_71019_a(wand, false);
        player.field_71069_bz.func_75142_b();
        Util.msg(player, "§aВы получили топор привата. §7ЛКМ по блоку — точка 1, ПКМ — точка 2, затем §f/rg claim <название>");
    }
}
