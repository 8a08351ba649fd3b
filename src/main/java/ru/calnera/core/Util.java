/*
 * Small server-side helpers for commands and listeners: chat messages, permission checks, player
 * lookup by name or UUID, throttled warnings, colour-code conversion, and creating and recognising
 * the region wand item. The only state is one static map, which warnText uses to throttle warnings
 * per player.
 */
package ru.calnera.core;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;

public final class Util {

    private Util() {}

    public static void msg(ICommandSender s, String text) {
        s.func_145747_a(new ChatComponentText(text));
    }

    /** Проверка прав администратора: уровень оп 2. */
    public static boolean isAdmin(ICommandSender s) {
        return s.func_70003_b(2, "hitechcore");
    }

    /** Право обходить все регионы (bypass). */
    public static boolean canBypassRegions(ICommandSender s) {
        return Perms.has(s, Perms.REGIONS_BYPASS);
    }

    /** Получает ник как GameProfile: сначала онлайн-игроки, потом кэш профилей сервера. */
    public static GameProfile findPlayer(String name) {
        MinecraftServer srv = MinecraftServer.func_71276_C();
        EntityPlayerMP online = srv.func_71203_ab().func_152612_a(name);
        // A cached profile without an id counts as not found, so every returned profile carries a
        // UUID; failure is raised as a CommandException so command code can let it reach the
        // sender.
        if (online != null) return online.func_146103_bH();
        GameProfile gp = srv.func_152358_ax().func_152655_a(name);
        if (gp != null && gp.getId() != null) return gp;
        throw new CommandException(
                "Игрок «" + name + "» не найден (он должен хотя бы раз зайти на сервер).");
    }

    /** Возвращает онлайн-игрока по UUID или null (офлайн). */
    public static EntityPlayerMP online(UUID id) {
        // Scans the server's player list and compares profile ids, casting every entry to
        // EntityPlayerMP.
        for (Object o : MinecraftServer.func_71276_C().func_71203_ab().field_72404_b) {
            EntityPlayerMP p = (EntityPlayerMP) o;
            if (p.func_146103_bH().getId().equals(id)) return p;
        }
        return null;
    }

    // ---- анти-спам предупреждений в чат ----
    private static final Map<UUID, Long> lastWarn = new HashMap<UUID, Long>();

    public static void warnText(EntityPlayer p, String text) {
        long now = System.currentTimeMillis();
        UUID id = p.func_146103_bH().getId();
        Long last = lastWarn.get(id);
        // Shows at most one warning per player every 1500 ms; a suppressed warning doesn't refresh
        // the time, so of warnings at 0, 1000 and 1600 ms the first and last are shown.
        if (last != null && now - last < 1500) return;
        lastWarn.put(id, now);
        msg(p, text);
    }

    /** Превращает & в § (коды цветов из конфигов вручную). */
    public static String color(String s) {
        // Replaces & only before a colour or format code character, so "&6Gold" becomes "§6Gold"
        // while "&z" stays; null becomes an empty string.
        return s == null ? "" : s.replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1");
    }

    /** Топор привата. Предмет с NBT hitechWand. */
    public static ItemStack makeWand() {
        ItemStack s = new ItemStack(Items.field_151053_p);
        NBTTagCompound tag = new NBTTagCompound();
        // The hitechWand flag is what isWand checks; the name and lore are only for display.
        tag.func_74757_a("hitechWand", true);
        NBTTagCompound display = new NBTTagCompound();
        display.func_74778_a("Name", "§6Топор привата");
        NBTTagList lore = new NBTTagList();
        lore.func_74742_a(new NBTTagString("§7ЛКМ по блоку — точка 1"));
        lore.func_74742_a(new NBTTagString("§7ПКМ по блоку — точка 2"));
        lore.func_74742_a(new NBTTagString("§7Затем /rg claim <название>"));
        display.func_74782_a("Lore", lore);
        tag.func_74782_a("display", display);
        s.func_77982_d(tag);
        return s;
    }

    public static boolean isWand(ItemStack s) {
        // Requires the same item with the flag set to true, so a renamed stack of that item
        // without the flag is not a wand.
        return s != null && s.func_77973_b() == Items.field_151053_p
                && s.func_77942_o() && s.func_77978_p().func_74767_n("hitechWand");
    }
}
