// Stand-in for Minecraft 1.7.10's net.minecraft.util.DamageSource: what dealt the damage, and the entity behind it.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class DamageSource {
    public static final DamageSource field_76379_h = new DamageSource(null);
    public static final DamageSource field_76380_i = new DamageSource(null);

    private final Entity entity;

    public DamageSource(Entity entity) { this.entity = entity; }

    public Entity func_76346_g() { return entity; }
}
