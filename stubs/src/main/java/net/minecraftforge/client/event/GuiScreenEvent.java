// Stand-in for Forge 1.7.10's net.minecraftforge.client.event.GuiScreenEvent: a screen has laid out its buttons.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;

import java.util.List;

import net.minecraft.client.gui.GuiScreen;

public class GuiScreenEvent extends Event {
    public final GuiScreen gui;

    public GuiScreenEvent(GuiScreen gui) { this.gui = gui; }

    public static class InitGuiEvent extends GuiScreenEvent {
        public List buttonList;

        public InitGuiEvent(GuiScreen gui, List buttonList) { super(gui); this.buttonList = buttonList; }

        public static class Post extends InitGuiEvent {
            public Post(GuiScreen gui, List buttonList) { super(gui, buttonList); }
        }
    }
}
