// Stand-in for Minecraft 1.7.10's net.minecraft.entity.monster.IMob: marks hostile mobs.
package net.minecraft.entity.monster;

public interface IMob {}
