// Stand-in for Forge 1.7.10's net.minecraftforge.common.util.FakePlayer: a machine acting as a player.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.WorldServer;

public class FakePlayer extends EntityPlayerMP {
    public FakePlayer(WorldServer world, GameProfile profile) { super(world, profile); }
}
