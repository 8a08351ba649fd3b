// Stand-in for FML 1.7.10's cpw.mods.fml.common.event.FMLServerStartingEvent: registers commands on the server.
package cpw.mods.fml.common.event;

import net.minecraft.command.ICommand;
import net.minecraft.server.MinecraftServer;

public class FMLServerStartingEvent {
    private final MinecraftServer server;

    public FMLServerStartingEvent(MinecraftServer server) { this.server = server; }

    public void registerServerCommand(ICommand command) { server.registerCommand(command); }
}
