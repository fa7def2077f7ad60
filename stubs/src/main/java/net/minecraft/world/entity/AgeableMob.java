// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.AgeableMob: holds only what Haunted Hallows uses.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * Ages in tick() without a side check; Minecraft ages in aiStep, server only.
 */
public abstract class AgeableMob extends PathfinderMob {
    private int age;
    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }
    public void m_146762_(int age) { this.age = age; }
    public boolean m_6162_() { return age < 0; }
    public void m_8119_() { super.m_8119_(); if (age < 0) age++; else if (age > 0) age--; }
    protected void m_7380_(net.minecraft.nbt.CompoundTag tag) { super.m_7380_(tag); tag.m_128405_("Age", age); }
    protected void m_7378_(net.minecraft.nbt.CompoundTag tag) { super.m_7378_(tag); age = tag.m_128451_("Age"); }
}
