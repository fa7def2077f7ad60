// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.TamableAnimal: holds only what Haunted Hallows uses.
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

/**
 * Tameness here is just a non-null owner UUID, with no synced tame or sitting flags, and taming
 * fires no advancement trigger.
 */
public abstract class TamableAnimal extends Animal implements OwnableEntity {
    private UUID owner;
    private boolean inSittingPose, orderedToSit;
    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }
    @Nullable public UUID getOwnerUUID() { return owner; }
    public boolean m_21824_() { return owner != null; }
    public void m_21828_(net.minecraft.world.entity.player.Player player) { owner = player.m_20148_(); }
    public boolean m_21825_() { return inSittingPose; }
    public void m_21837_(boolean sitting) { inSittingPose = sitting; }
    public void m_21839_(boolean sit) { orderedToSit = sit; }
    protected void m_7380_(CompoundTag tag) { super.m_7380_(tag); if (owner != null) tag.m_128362_("Owner", owner); tag.m_128379_("Sitting", orderedToSit); }
    protected void m_7378_(CompoundTag tag) { super.m_7378_(tag); owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null; orderedToSit = tag.m_128471_("Sitting"); inSittingPose = orderedToSit; }
}
