// Stand-in for Minecraft 1.7.10's net.minecraft.inventory.Container: a player's open inventory screen.
package net.minecraft.inventory;

public class Container {
    /** Sends changed slots to the client; the stand-in server has no client to send to. */
    public void func_75142_b() {}
}
