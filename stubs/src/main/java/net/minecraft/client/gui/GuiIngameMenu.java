// Stand-in for Minecraft 1.7.10's net.minecraft.client.gui.GuiIngameMenu: the pause menu, with FML's Mod Options row.
package net.minecraft.client.gui;

public class GuiIngameMenu extends GuiScreen {
    protected void initGui() {
        // The labels are fixed English here, while the game localizes them and shows Disconnect on
        // button 1 in multiplayer.
        int x = field_146294_l / 2, y = height / 4 - 16;
        buttonList.add(new GuiButton(1, x - 100, y + 120, 200, "Save and Quit to Title"));
        buttonList.add(new GuiButton(4, x - 100, y + 24, 200, "Back to Game"));
        buttonList.add(new GuiButton(0, x - 100, y + 96, 98, "Options..."));
        buttonList.add(new GuiButton(7, x + 2, y + 96, 98, "Open to LAN"));
        buttonList.add(new GuiButton(5, x - 100, y + 48, 98, "Achievements"));
        buttonList.add(new GuiButton(6, x + 2, y + 48, 98, "Statistics"));
        buttonList.add(new GuiButton(12, x - 100, y + 72, 200, "Mod Options..."));
    }
}
