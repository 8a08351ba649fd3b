/*
 * Names the permission nodes and checks them. register() gives each node a default level in
 * PermissionAPI, has() decides whether a command sender holds a node, and value() reads a number
 * for a node from the player's rank configuration. has() and value() catch every Throwable, so a
 * failing permission or rank backend gives a denial or the default instead of an exception.
 */
package ru.calnera.core;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

import serverutils.lib.config.ConfigValue;
import serverutils.lib.data.ForgePlayer;
import serverutils.lib.data.Universe;
import serverutils.lib.util.permission.DefaultPermissionLevel;
import serverutils.lib.util.permission.PermissionAPI;
import serverutils.ranks.Ranks;

/**
 * Реестр нод прав + хелпер проверки.
 */
public final class Perms {

    /**
     * Static-only holder; no instances.
     */
    private Perms() {}

    // регионы
    public static final String REGIONS_MAX = "hitech.regions.max";
    /**
     * Read as a number through value(), not as a yes/no node.
     */
    public static final String REGIONS_AREA = "hitech.regions.max_area";         // value = макс по площади, блоков
    public static final String REGIONS_BYPASS = "hitech.regions.bypass";         // игнорировать чужие приваты и лимиты
    public static final String MODERATE = "hitech.moderate";                     // баны, муты, кики, предупреждения
    public static final String SHOP_ADMIN = "hitech.shop.admin";                 // безлимитные магазины, /worth
    public static final String SHOP_CREATE = "hitech.shop.create";               // ставить магазины на сундуки
    public static final String FEED = "hitech.feed";
    public static final String GAMEMODE = "hitech.gamemode";
    public static final String SETSPAWN = "hitech.setspawn";
    public static final String TOP = "hitech.top";

    /**
     * Every node gets OP as its default except SHOP_CREATE, which is open to ALL.
     */
    public static void register() {
        PermissionAPI.registerNode(REGIONS_BYPASS, DefaultPermissionLevel.OP, "Игнорировать чужие приваты и лимиты");
        PermissionAPI.registerNode(MODERATE, DefaultPermissionLevel.OP, "Баны, муты, кики, предупреждения");
        PermissionAPI.registerNode(SHOP_ADMIN, DefaultPermissionLevel.OP, "Создавать бесконечные админ-магазины и задавать цены /worth");
        PermissionAPI.registerNode(SHOP_CREATE, DefaultPermissionLevel.ALL, "Создавать свои магазины на сундуках");
        PermissionAPI.registerNode(FEED, DefaultPermissionLevel.OP, "/feed");
        PermissionAPI.registerNode(GAMEMODE, DefaultPermissionLevel.OP, "/gm");
        PermissionAPI.registerNode(SETSPAWN, DefaultPermissionLevel.OP, "/setspawn");
        PermissionAPI.registerNode(TOP, DefaultPermissionLevel.OP, "/top");
    }

    /** Проверка ноды: не-игроки и OP уровня 2 проходят всегда. */
    public static boolean has(ICommandSender s, String node) {
        // Any sender that is not an EntityPlayer passes without any further check.
        if (!(s instanceof EntityPlayer)) return true;
        // The level-2 check comes first, so PermissionAPI is consulted only for players who fail
        // it.
        if (s.func_70003_b(2, node)) return true;
        try {
            return PermissionAPI.hasPermission((EntityPlayer) s, node);
        } catch (Throwable t) {
            // An error from the permission backend means no access.
            return false;
        }
    }

    /**
     * Числовое значение ноды из ранга игрока, иначе def.
     */
    public static long value(EntityPlayerMP p, String node, long def) {
        try {
            // Falls back to def when ranks are inactive, the player is unknown, or the rank value
            // is null or empty. For example, value(p, REGIONS_MAX, 3) returns 3 when the rank sets
            // nothing.
            if (!Ranks.isActive()) return def;
            // The player is looked up by their profile id.
            ForgePlayer fp = Universe.get().getPlayer(p.func_146103_bH().getId());
            if (fp == null) return def;
            ConfigValue v = fp.getRankConfig(node);
            if (v == null || v.isNull() || v.isEmpty()) return def;
            return v.getLong();
        } catch (Throwable t) {
            return def;
        }
    }
}
