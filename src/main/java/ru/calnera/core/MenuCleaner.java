/*
 * A client-side handler that edits button lists after a GUI screen has built them, and only while
 * HiTechCore.hideMenuButtons is set. On the pause menu it removes the buttons with ids 7 and 12,
 * widens the options button into the freed row, and moves lower buttons up when a row is left
 * empty. On the main menu it removes id 14 and widens id 6 when both sit on the same row.
 */
package ru.calnera.core;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Iterator;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiIngameMenu;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraftforge.client.event.GuiScreenEvent;

/** Убирает из меню паузы «Открыть для сети» и «Настройки модов», из главного меню — «Realms». */
@SideOnly(Side.CLIENT)
public class MenuCleaner {

    /**
     * These ids are compared with each button's field_146127_k.
     */
    private static final int LAN = 7;
    private static final int MOD_OPTIONS = 12;
    private static final int OPTIONS = 0;
    private static final int REALMS = 14;
    private static final int MODS = 6;

    @SubscribeEvent
    public void onInit(GuiScreenEvent.InitGuiEvent.Post e) {
        if (e.gui instanceof GuiIngameMenu) {
            if (!HiTechCore.hideMenuButtons) return;
            boolean removedLan = false;
            int modY = Integer.MIN_VALUE;
            // An explicit Iterator allows removal during the loop; removing from the list inside a
            // for-each would throw ConcurrentModificationException.
            Iterator<?> it = e.buttonList.iterator();
            while (it.hasNext()) {
                GuiButton b = (GuiButton) it.next();
                if (b.field_146127_k == LAN) {
                    it.remove();
                    removedLan = true;
                } else if (b.field_146127_k == MOD_OPTIONS) {
                    // The row value is read before removal so the code can later check whether
                    // that row is now empty.
                    modY = b.field_146129_i;
                    it.remove();
                }
            }
            // «Настройки» растягиваем на весь ряд, освобождённый «Открыть для сети»
            for (Object o : e.buttonList) {
                GuiButton b = (GuiButton) o;
                if (b.field_146127_k == OPTIONS && removedLan) {
                    // A 200-wide button at half the screen width minus 100 is centered; with a
                    // width of 320 it starts at 60.
                    b.field_146128_h = e.gui.field_146294_l / 2 - 100;
                    b.field_146120_f = 200;
                }
            }
            // ряд пуст - подтягиваем всё ниже него
            if (modY != Integer.MIN_VALUE) {
                // The lower buttons are shifted up by 24 only when no remaining button shares
                // modY.
                boolean rowEmpty = true;
                for (Object o : e.buttonList) {
                    if (((GuiButton) o).field_146129_i == modY) rowEmpty = false;
                }
                if (rowEmpty) {
                    for (Object o : e.buttonList) {
                        GuiButton b = (GuiButton) o;
                        if (b.field_146129_i > modY) b.field_146129_i -= 24;
                    }
                }
            }
        } else if (e.gui instanceof GuiMainMenu && HiTechCore.hideMenuButtons) {
            GuiButton realms = null, mods = null;
            for (Object o : e.buttonList) {
                GuiButton b = (GuiButton) o;
                if (b.field_146127_k == REALMS) realms = b;
                if (b.field_146127_k == MODS) mods = b;
            }
            if (realms != null) {
                e.buttonList.remove(realms);
                // «Моды» растягиваем на ряд «Realms»
                if (mods != null && mods.field_146129_i == realms.field_146129_i) {
                    mods.field_146128_h = e.gui.field_146294_l / 2 - 100;
                    mods.field_146120_f = 200;
                }
            }
        }
    }
}
