// Stand-in for Minecraft 1.7.10's net.minecraft.client.gui.GuiMainMenu: the title menu, with Forge's Mods button beside Realms.
package net.minecraft.client.gui;

public class GuiMainMenu extends GuiScreen {
    protected void initGui() {
        // The labels are fixed English here, while the game localizes them.
        int x = field_146294_l / 2, y = height / 4 + 48;
        buttonList.add(new GuiButton(1, x - 100, y, 200, "Singleplayer"));
        buttonList.add(new GuiButton(2, x - 100, y + 24, 200, "Multiplayer"));
        buttonList.add(new GuiButton(14, x + 2, y + 48, 98, "Minecraft Realms"));
        buttonList.add(new GuiButton(6, x - 100, y + 48, 98, "Mods"));
        buttonList.add(new GuiButton(5, x - 124, y + 84, 20, "Language"));
        buttonList.add(new GuiButton(0, x - 100, y + 84, 98, "Options..."));
        buttonList.add(new GuiButton(4, x + 2, y + 84, 98, "Quit Game"));
    }
}
