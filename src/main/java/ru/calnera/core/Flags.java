/*
 * Defines the region flags as a fixed registry, and parseState turns typed allow/deny words into a
 * Boolean. Each constant is built through add or text, and that call also records it in ALL under
 * its name, in declaration order. Permission flags say whether they affect only guests and may
 * carry a region default. Text flags hold a message instead of an allow/deny state.
 */
package ru.calnera.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Флаги прав для регионов. Определяют, что за действие проверяем, кого оно касается
 * и какое значение по умолчанию.
 */
public final class Flags {
    private Flags() {}

    /** Описание одного флага. */
    public static final class Def {
        public final String name;
        public final String description;
        /** true — флаг касается только чужих (не владельца/участника). */
        public final boolean guestsOnly;
        /** Значение по умолчанию в регионе (null — не задано). */
        public final Boolean regionDefault;
        /** true — не флаг allow/deny, а ТЕКСТОВОЕ сообщение (приветствие/прощание). */
        public final boolean text;

        /**
         * Package-private, so code outside this package can read definitions but not build them;
         * inside this class every one goes through add or text and so lands in ALL.
         */
        Def(String name, boolean guestsOnly, Boolean regionDefault, boolean text, String description) {
            this.name = name;
            this.guestsOnly = guestsOnly;
            this.regionDefault = regionDefault;
            this.text = text;
            this.description = description;
        }
    }

    /** Все известные флаги по имени. */
    public static final Map<String, Def> ALL = new LinkedHashMap<>();

    /**
     * ALL must stay declared above the constants, because static initializers run top to bottom
     * and the map has to exist before the first add puts into it. A repeated name would replace
     * the earlier entry in ALL.
     */
    private static Def add(String name, boolean guestsOnly, Boolean def, String desc) {
        Def d = new Def(name, guestsOnly, def, false, desc);
        ALL.put(name, d);
        return d;
    }

    /**
     * Text flags never apply to guests only and never have a region default.
     */
    private static Def text(String name, String desc) {
        Def d = new Def(name, false, null, true, desc);
        ALL.put(name, d);
        return d;
    }

    // === Защита мест ===
    public static final Def BUILD            = add("build",            true,  false, "ломать и ставить блоки");
    public static final Def USE              = add("use",              true,  false, "двери, люки, калитки, кнопки, рычаги");
    public static final Def CHEST            = add("chest-access",     true,  false, "сундуки, печки, машины и прочие блоки с интерфейсом");
    public static final Def INTERACT         = add("interact",         true,  false, "ПКМ по существам: торговля, вагонетки, рамки");
    public static final Def DAMAGE_ANIMALS   = add("damage-animals",   true,  false, "бить животных и жителей");
    public static final Def LIGHTER          = add("lighter",          true,  false, "огниво, вёдра и инструменты по блокам");
    /**
     * A null default, unlike false, leaves the flag unset in the region.
     */
    public static final Def ITEM_PICKUP      = add("item-pickup",      true,  null,  "подбирать предметы");
    public static final Def ITEM_DROP        = add("item-drop",        true,  null,  "выбрасывать предметы");
    public static final Def ENTRY            = add("entry",            true,  null,  "заходить на территорию");
    public static final Def EXIT             = add("exit",             true,  null,  "выходить с территории");

    // === Флаги для всех игроков ===
    public static final Def PVP              = add("pvp",              false, false, "драться игрокам");
    /**
     * From PVP on, guestsOnly is false, so these flags cover owners and members as well as guests.
     */
    public static final Def MOB_SPAWNING     = add("mob-spawning",     false, null,  "появление монстров");
    public static final Def ANIMAL_SPAWNING  = add("animal-spawning",  false, null,  "появление животных");
    public static final Def MOB_DAMAGE       = add("mob-damage",       false, null,  "урон игрокам от монстров");
    public static final Def FALL_DAMAGE      = add("fall-damage",      false, null,  "урон от падения");
    public static final Def INVINCIBLE       = add("invincible",       false, null,  "allow = игроки бессмертны");

    // === Текстовые сообщения ===
    public static final Def GREETING         = text("greeting",        "сообщение при входе");
    public static final Def FAREWELL         = text("farewell",        "сообщение при выходе");

    /** Распарсить значение флага: true — разрешить, false — запретить, null — не распознано. */
    public static Boolean parseState(String v) {
        if (v == null) return null;
        // Matching ignores case and accepts English and Russian words: "Deny" gives false, while
        // "maybe" gives null so the caller can reject it.
        switch (v.toLowerCase()) {
            case "allow": case "on": case "true": case "да": case "вкл":  return true;
            case "deny":  case "off": case "false": case "нет": case "выкл": return false;
            default: return null;
        }
    }
}
