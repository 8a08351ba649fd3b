package ru.calnera.core;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import ic2.api.event.ExplosionEvent;

/**
 * IC2-взрывы ловим отдельным хендлером — класс ic2.api.event.ExplosionEvent существует
 * только когда IC2 установлен. Регистрируется ТОЛЬКО если IC2 загружен (см. HiTechCore.preInit),
 * иначе ссылка на ic2.* не резолвится.
 */
public class IC2ExplosionHandler {

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onIC2Explosion(ExplosionEvent e) {
        // Unlike the vanilla handler, there is no side check. Every IC2 explosion event is
        // cancelled while the setting is on.
        if (HiTechCore.disableExplosions) {
            e.setCanceled(true);
        }
    }
}
