package ru.calnera.core;

import net.minecraftforge.common.MinecraftForge;

/** Client side: registers the menu cleaner. */
public class ClientProxy extends CommonProxy {

    @Override
    public void init() {
        // Registered here rather than in CommonProxy, so only the client gets it.
        MinecraftForge.EVENT_BUS.register(new MenuCleaner());
    }
}
