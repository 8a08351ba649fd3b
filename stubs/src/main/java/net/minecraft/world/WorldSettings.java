// Stand-in for Minecraft 1.7.10's net.minecraft.world.WorldSettings: the game modes.
package net.minecraft.world;

import java.util.Locale;

public class WorldSettings {
    public enum GameType {
        SURVIVAL, CREATIVE, ADVENTURE;

        public String func_77149_b() { return name().toLowerCase(Locale.ROOT); }
    }
}
