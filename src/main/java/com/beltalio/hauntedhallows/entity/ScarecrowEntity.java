/*
 * A mob with a fixed body that only turns its head toward players within 16 blocks. Its body yaw
 * is captured on the first m_8119_ call and written back after every superclass update. When its
 * drops are produced on the server, it adds one or two of a vanilla item and may drop one
 * scarecrow armor piece, with looting making that more likely.
 */
package com.beltalio.hauntedhallows.entity;

import com.beltalio.hauntedhallows.registry.ModItems;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public final class ScarecrowEntity extends PathfinderMob {
    /**
     * Captured once; bodyYawInitialized guards the capture so the first call's yaw stays for the
     * entity's lifetime.
     */
    private float fixedBodyYaw;
    private boolean bodyYawInitialized = false;

    public ScarecrowEntity(EntityType<? extends ScarecrowEntity> type, Level level) {
        super(type, level);
        m_20225_(true);
        f_21364_ = 0;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 8.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22277_, 16.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8099_() {
        // The only goal registered, at priority 0, with a range of 16 blocks.
        f_21345_.m_25352_(0, new LookAtPlayerGoal(this, Player.class, 16.0F));
    }

    @Override
    public void m_8119_() {
        // Taken before super.m_8119_, so the stored yaw is the one the entity had before any
        // update turned it.
        if (!bodyYawInitialized) {
            fixedBodyYaw = m_146908_();
            bodyYawInitialized = true;
        }

        super.m_8119_();
        // Written back after the update to undo any body turning by the superclass; all four yaw
        // fields are set so they match.
        m_146922_(fixedBodyYaw);
        f_19859_ = fixedBodyYaw;
        f_20883_ = fixedBodyYaw;
        f_20884_ = fixedBodyYaw;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_7472_(DamageSource source, int lootingLevel, boolean recentlyHit) {
        super.m_7472_(source, lootingLevel, recentlyHit);
        if (m_9236_().f_46443_) {
            return;
        }

        // The count is 1 plus a draw with bound 2.
        m_19983_(new ItemStack(Items.f_42405_, 1 + f_19796_.m_188503_(2)));

        // The bound shrinks by 2 per looting level down to a floor of 8: looting 0 gives 24,
        // looting 3 gives 18, and looting 8 or more gives 8. Negative levels count as 0. A piece
        // drops only when the draw is 0.
        int dropChance = Math.max(8, 24 - Math.max(0, lootingLevel) * 2);
        if (f_19796_.m_188503_(dropChance) == 0) {
            Item costumePiece = switch (f_19796_.m_188503_(3)) {
                case 0 -> ModItems.SCARECROW_HELMET.get();
                case 1 -> ModItems.SCARECROW_CHESTPLATE.get();
                default -> ModItems.SCARECROW_LEGGINGS.get();
            };
            m_19998_(costumePiece);
        }
    }
}
