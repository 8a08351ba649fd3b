// Stand-in for ServerUtilities' serverutils.lib.data.ForgePlayer: a known player and the values of its rank.
package serverutils.lib.data;

import com.mojang.authlib.GameProfile;

import serverutils.lib.config.ConfigValue;
import serverutils.ranks.Ranks;

public class ForgePlayer {
    private final GameProfile profile;

    public ForgePlayer(GameProfile profile) { this.profile = profile; }

    public ConfigValue getRankConfig(String node) { return new ConfigValue(Ranks.value(profile.getName(), node)); }
}
