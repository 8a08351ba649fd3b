/*
 * Server mod entry point that reads the config into static fields, registers event handlers and
 * commands, and ties the shared stores to the world's lifecycle. preInit runs first and fills the
 * settings and configDir. serverStarting then loads per-world data from the save directory and kit
 * and price configs from configDir, and registers the commands. serverStopped saves the stores and
 * clears them, so the next world starts empty. Other classes, such as the explosion handlers and
 * Economy, read these static settings directly.
 */
package ru.calnera.core;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppedEvent;

import java.io.File;

import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Configuration;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * HiTech Core — лёгкое серверное ядро:
 *  1) Регионы (приваты).
 *  2) Лёгкая экономика и магазин.
 *  3) Наборы (киты).
 *  4) Модерация и основные команды.
 */
@Mod(modid = HiTechCore.MODID, name = "HiTech Core", version = Tags.VERSION,
     acceptableRemoteVersions = "*", dependencies = "required-after:serverutilities")
public class HiTechCore {

    public static final String MODID = "hitechcore";
    public static final Logger LOG = LogManager.getLogger("HiTechCore");

    /**
     * One instance of each for the whole process, shared by handlers and commands. Each is reused
     * across worlds: filled in serverStarting and emptied in serverStopped.
     */
    public static final RegionManager REGIONS = new RegionManager();
    public static final Selections SELECTIONS = new Selections();
    public static final Economy ECONOMY = new Economy();
    public static final Kits KITS = new Kits();
    public static final PlayerStore PLAYERS = new PlayerStore();
    public static final Shops SHOPS = new Shops();

    /**
     * Forge injects the client or server proxy according to the side; preInit calls init on it
     * last.
     */
    @SidedProxy(clientSide = "ru.calnera.core.ClientProxy", serverSide = "ru.calnera.core.CommonProxy")
    public static CommonProxy proxy;

    /**
     * Set in preInit and read in serverStarting for kit and price configs; it stays null until
     * preInit has run.
     */
    private static File configDir;

    // === Настройки (config) ===
    public static int maxRegions = 3;
    /**
     * These values are only defaults. preInit replaces each with the config value, or writes the
     * default into a new config file.
     */
    public static int maxArea = 10000;
    public static int maxSide = 200;
    public static boolean fullHeight = true;
    public static boolean protectFromMachines = false;
    public static boolean enterMessages = true;
    public static boolean disableExplosions = true;   // глобально запретить взрывы
    public static long startMoney = 100;
    public static String currency = "монет";
    public static boolean hideMenuButtons = true;

    // === Контроль мобов (mobs.*) ===
    // Потолок монстров в мире на одного игрока, находящегося в нём (0 = без ограничения).
    public static int monstersPerPlayer = 30;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        Configuration cfg = new Configuration(event.getSuggestedConfigurationFile());
        String c = "limits";
        // Each getInt keeps the value within its range: maxRegions stays within 0..1000, and
        // maxArea is at least 1.
        maxRegions = cfg.getInt("maxRegions", c, maxRegions, 0, 1000,
                "Сколько приватов может создать один игрок (операторы — без ограничений)");
        maxArea = cfg.getInt("maxArea", c, maxArea, 1, Integer.MAX_VALUE,
                "Максимальная площадь одного привата в блоках (ширина × длина). 10000 = 100×100");
        maxSide = cfg.getInt("maxSide", c, maxSide, 1, 30000000,
                "Максимальная длина одной стороны привата");
        fullHeight = cfg.getBoolean("fullHeight", c, fullHeight,
                "Приват всегда от низа мира до неба (чтобы не подкопались снизу и не застроили сверху)");
        String p = "protection";
        protectFromMachines = cfg.getBoolean("protectFromMachines", p, protectFromMachines,
                "Запрещать машинам (карьеры, ломатели блоков и т.п.) ломать блоки в чужом привате. " +
                "Внимание: может мешать машинам самого владельца, если мод не сообщает их положение");
        enterMessages = cfg.getBoolean("enterMessages", p, enterMessages,
                "Писать в чат «Вы вошли на территорию …» при входе в приват");
        disableExplosions = cfg.getBoolean("disableExplosions", p, disableExplosions,
                "Запретить ВСЕ взрывы: криперы, ТНТ, гасты, иссушитель, реакторы и бомбы IC2, взрывы машин");
        monstersPerPlayer = cfg.getInt("monstersPerPlayer", "mobs", monstersPerPlayer, 0, 1000,
                "Не больше стольких монстров в мире на каждого игрока в нём (0 = без ограничения). Меньше — реже спавн и меньше лагов");
        String e = "economy";
        // startMoney is a long but is read as an int setting, so it can never exceed
        // Integer.MAX_VALUE.
        startMoney = cfg.getInt("startMoney", e, (int) startMoney, 0, Integer.MAX_VALUE,
                "Сколько денег у нового игрока");
        currency = cfg.getString("currency", e, currency, "Название денег в сообщениях");
        hideMenuButtons = cfg.getBoolean("hideMenuButtons", "client", hideMenuButtons,
                "Убрать у игрока кнопки «Открыть для сети», «Настройки модов» (меню паузы) и Realms (главное меню)");
        // Writes the file only when reading it changed something, such as adding missing keys on
        // first run.
        if (cfg.hasChanged()) cfg.save();

        configDir = event.getModConfigurationDirectory();

        // One instance goes on both the Forge bus and the FML bus, because each bus delivers
        // different event types.
        ProtectionHandler handler = new ProtectionHandler();
        MinecraftForge.EVENT_BUS.register(handler);
        FMLCommonHandler.instance().bus().register(handler);

        // Глобальный запрет взрывов
        MinecraftForge.EVENT_BUS.register(new ExplosionHandler());

        // Магазин
        MinecraftForge.EVENT_BUS.register(new ShopHandler());

        ChatHandler chat = new ChatHandler();
        MinecraftForge.EVENT_BUS.register(chat);
        FMLCommonHandler.instance().bus().register(chat);

        // Взрывы IC2 идут своим событием; хендлер регистрируем только при наличии IC2.
        if (Loader.isModLoaded("IC2")) {
            // Loading IC2ExplosionHandler without IC2 would fail to resolve its ic2 event class,
            // so the isModLoaded check must come before any reference to it.
            MinecraftForge.EVENT_BUS.register(new IC2ExplosionHandler());
        }

        proxy.init();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // Permissions are registered in init, which runs after every mod's preInit.
        Perms.register();   // регистрация прав ядра
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        // When no save root is known, the working directory is used instead.
        File dir = DimensionManager.getCurrentSaveRootDirectory();
        if (dir == null) dir = new File(".");

        // World-scoped data comes from the save directory, while kit definitions and shop prices
        // come from configDir. All loads run before the commands are registered below.
        REGIONS.load(dir);
        ECONOMY.load(dir);
        KITS.loadConfig(configDir);
        KITS.loadUsed(dir);
        PLAYERS.load(dir);
        SHOPS.load(dir);
        SHOPS.loadPrices(configDir);

        // Глобальный регион
        REGIONS.global();

        // Модерация
        for (String c : new String[]{"ban", "tempban", "unban", "mute", "tempmute", "unmute", "kick",
                "warn", "history", "broadcast"}) {
            event.registerServerCommand(new CommandMod(c));
        }
        // Основные команды
        for (String c : new String[]{"setspawn", "msg", "r", "seen", "feed", "gm", "top"}) {
            event.registerServerCommand(new CommandEss(c));
        }
        // Магазин, продажа, оценка
        for (String c : new String[]{"shop", "sell", "worth"}) {
            event.registerServerCommand(new CommandShop(c));
        }
        // Экономика: баланс, перевод, топ, управление
        event.registerServerCommand(new CommandMoney("money"));
        event.registerServerCommand(new CommandMoney("pay"));
        event.registerServerCommand(new CommandMoney("baltop"));
        event.registerServerCommand(new CommandMoney("eco"));
        event.registerServerCommand(new CommandKit());
        event.registerServerCommand(new CommandRegion());
        event.registerServerCommand(new CommandWand());
        event.registerServerCommand(new CommandPos(1));
        event.registerServerCommand(new CommandPos(2));
    }

    @Mod.EventHandler
    public void serverStopped(FMLServerStoppedEvent event) {
        // Each store is saved before it is cleared. Economy.clear, for one, drops its file
        // reference, so a save after it would write nothing.
        REGIONS.save();
        REGIONS.clear();
        ECONOMY.save();
        ECONOMY.clear();
        KITS.clear();
        PLAYERS.save();
        PLAYERS.clear();
        SHOPS.save();
        SHOPS.clear();
        // Selections are only cleared here, never written to disk.
        SELECTIONS.clear();
    }
}
