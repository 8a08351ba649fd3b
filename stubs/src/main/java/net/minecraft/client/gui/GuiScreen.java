// Stand-in for Minecraft 1.7.10's net.minecraft.client.gui.GuiScreen: a menu that lays out its buttons for a screen size, then Forge's InitGuiEvent.Post.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class GuiScreen {
    public int field_146294_l, height;
    public final List<GuiButton> buttonList = new ArrayList<GuiButton>();

    protected abstract void initGui();

    public void setWorldAndResolution(int width, int height) {
        field_146294_l = width;
        this.height = height;
        buttonList.clear();
        initGui();
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Post(this, buttonList));
    }
}
