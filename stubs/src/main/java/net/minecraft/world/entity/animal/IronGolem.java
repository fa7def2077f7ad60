// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.animal.IronGolem: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class IronGolem extends net.minecraft.world.entity.PathfinderMob implements net.minecraft.world.entity.NeutralMob {
    public IronGolem(EntityType<? extends IronGolem> type, Level level) { super(type, level); }
    private boolean playerCreated;
    public boolean m_28876_() { return playerCreated; }
    /**
     * Unlike Minecraft's golem, anger is neither saved nor loaded here.
     */
    protected void m_7380_(net.minecraft.nbt.CompoundTag tag) { super.m_7380_(tag); tag.m_128379_("PlayerCreated", playerCreated); }
    protected void m_7378_(net.minecraft.nbt.CompoundTag tag) { super.m_7378_(tag); playerCreated = tag.m_128471_("PlayerCreated"); }
}
