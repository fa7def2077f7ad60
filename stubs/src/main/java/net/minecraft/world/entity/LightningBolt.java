// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.LightningBolt: holds only what Haunted Hallows uses.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public final class LightningBolt extends Entity {
    private boolean visualOnly;
    private int life = 2;
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }
    public void m_20874_(boolean visualOnly) { this.visualOnly = visualOnly; }
    /**
     * Never burns or hurts, unlike Minecraft.
     */
    public void m_8119_() { super.m_8119_(); if (--life < 0) m_146870_(); }
}
