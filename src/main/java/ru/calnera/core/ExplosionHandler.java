package ru.calnera.core;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraftforge.event.world.ExplosionEvent;

/** Глобальный запрет взрывов на сервере (настройка disableExplosions). */
public class ExplosionHandler {

    /** Отменяем взрыв ещё до его начала; на клиенте ничего не трогаем. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onExplosionStart(ExplosionEvent.Start e) {
        // Cancels only on the server world. HIGHEST priority cancels the start before
        // normal-priority listeners run.
        if (HiTechCore.disableExplosions && !e.world.field_72995_K) {
            e.setCanceled(true);
        }
    }
}
