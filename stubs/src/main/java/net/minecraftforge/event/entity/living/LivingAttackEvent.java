// Stand-in for Forge 1.7.10's net.minecraftforge.event.entity.living.LivingAttackEvent: damage about to be dealt.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

public class LivingAttackEvent extends LivingEvent {
    public final DamageSource source;

    public LivingAttackEvent(EntityLivingBase entity, DamageSource source) { super(entity); this.source = source; }
}
