// Stand-in for Minecraft 1.7.10's net.minecraft.util.MathHelper.
package net.minecraft.util;

public class MathHelper {
    public static int func_76128_c(double v) { return (int) Math.floor(v); }
}
