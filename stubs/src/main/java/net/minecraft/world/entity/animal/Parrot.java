// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.animal.Parrot: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.animal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Parrot extends net.minecraft.world.entity.TamableAnimal {
    public Parrot(EntityType<? extends Parrot> type, Level level) { super(type, level); }
    public static AttributeSupplier.Builder m_29438_() { return Mob.m_21552_().m_22268_(Attributes.f_22276_, 6.0).m_22268_(Attributes.f_22280_, 0.4).m_22268_(Attributes.f_22279_, 0.2); }
    /**
     * Empty here; Minecraft's parrot records the jukebox and dances while playing is true.
     */
    public void m_6818_(BlockPos pos, boolean playing) {}
    public boolean m_142535_(float distance, float multiplier, net.minecraft.world.damagesource.DamageSource source) { return false; } // parrots take no fall damage
}
