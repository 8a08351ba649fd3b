// Stand-in for Minecraft 1.7.10's net.minecraft.client.gui.GuiButton: a button's id, place, size and label.
package net.minecraft.client.gui;

public class GuiButton {
    public int field_146127_k, field_146128_h, field_146129_i, field_146120_f;
    public String displayString;

    public GuiButton(int id, int x, int y, int width, String label) {
        field_146127_k = id; field_146128_h = x; field_146129_i = y; field_146120_f = width; displayString = label;
    }

    @Override
    public String toString() { return field_146127_k + " \"" + displayString + "\" x=" + field_146128_h + " y=" + field_146129_i + " width=" + field_146120_f; }
}
