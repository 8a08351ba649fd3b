// Stand-in for Minecraft 1.7.10's net.minecraft.item.Item: a kind of item with its stack size and name, in the item registry.
package net.minecraft.item;

import net.minecraft.util.RegistryNamespaced;

public class Item {
    public static final RegistryNamespaced field_150901_e = new RegistryNamespaced();

    static {
        String one = "wooden_axe stone_sword stone_pickaxe stone_axe stone_shovel bed water_bucket flint_and_steel wooden_door";
        String many = "bread torch log cooked_beef apple coal iron_ingot gold_ingot diamond emerald redstone dye wheat rotten_flesh bone stone chest dirt";
        for (String n : one.split(" ")) field_150901_e.putObject("minecraft:" + n, new Item(n, 1));
        for (String n : many.split(" ")) field_150901_e.putObject("minecraft:" + n, new Item(n, 64));
        for (String n : "bucket sign ender_pearl".split(" ")) field_150901_e.putObject("minecraft:" + n, new Item(n, 16));
    }

    public final int maxStackSize;
    public final String displayName;

    private Item(String id, int maxStackSize) {
        this.maxStackSize = maxStackSize;
        StringBuilder b = new StringBuilder();
        // The display name is the id with its words capitalized, wooden_axe giving Wooden Axe;
        // Minecraft reads names from language files.
        for (String w : id.split("_")) b.append(b.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        displayName = b.toString();
    }
}
