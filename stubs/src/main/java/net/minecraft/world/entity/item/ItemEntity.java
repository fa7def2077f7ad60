// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.item.ItemEntity: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay, age;
    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        m_146922_(f_19796_.m_188501_() * 360.0F);
        m_20334_(f_19796_.m_188500_() * 0.2 - 0.1, 0.2, f_19796_.m_188500_() * 0.2 - 0.1);
        item = stack;
    }
    public ItemStack m_32055_() { return item; }
    public void m_32045_(ItemStack stack) { item = stack; }
    public void m_32010_(int ticks) { pickupDelay = ticks; }
    /** a player touching it takes what fits in the inventory, once the pickup delay is over */
    public void m_6123_(net.minecraft.world.entity.player.Player player) {
        if (m_9236_().f_46443_ || pickupDelay > 0 || item.m_41619_()) return;
        player.m_150109_().m_36054_(item);
        if (item.m_41619_()) m_146870_();
    }
    public void m_8119_() {
        super.m_8119_();
        if (pickupDelay > 0) pickupDelay--;
        m_6478_(net.minecraft.world.entity.MoverType.SELF, m_20184_());
        // Fixed at 0.588 here; Minecraft multiplies 0.98 by the friction of the block below, so
        // items slide further on ice.
        double friction = m_20096_() ? 0.588 : 0.98; // the ground's slipperiness stops a sliding item
        m_20334_(m_20184_().f_82479_ * friction, m_20096_() ? 0 : (m_20184_().f_82480_ - 0.04) * 0.98, m_20184_().f_82481_ * friction);
        // Unlike Minecraft, items here never merge with nearby matching items.
        if (item.m_41619_() || !m_9236_().f_46443_ && ++age >= 6000) m_146870_();
    }
    protected void m_7380_(CompoundTag tag) { tag.m_128365_("Item", item.m_41739_(new CompoundTag())); tag.m_128405_("PickupDelay", pickupDelay); tag.m_128405_("Age", age); }
    protected void m_7378_(CompoundTag tag) { item = ItemStack.m_41712_(tag.m_128469_("Item")); pickupDelay = tag.m_128451_("PickupDelay"); age = tag.m_128451_("Age"); }
}
