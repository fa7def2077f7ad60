/*
 * A Hallow Night visitor that floats, looks at nearby players and looks around. On the server it
 * removes itself once f_19797_ passes 2400 or HallowNightManager reports the night inactive.
 * m_6162_ always returns true, and m_6573_ and m_6125_ always return false. Its spawn packet is
 * built through the Forge NetworkHooks helper.
 */
package com.beltalio.hauntedhallows.entity;

import com.beltalio.hauntedhallows.event.HallowNightManager;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public final class TrickOrTreaterEntity extends PathfinderMob {
    public TrickOrTreaterEntity(EntityType<? extends TrickOrTreaterEntity> type, Level level) {
        super(type, level);
        m_21530_();
        m_21553_(false);
        m_20331_(true);
        m_6210_();

        // Applies m_26477_(false) only when the navigation is a GroundPathNavigation.
        if (m_21573_() instanceof GroundPathNavigation groundNavigation) {
            groundNavigation.m_26477_(false);
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        return m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22277_, 32.0);
    }

    @Override
    public boolean m_6162_() {
        return true;
    }

    @Override
    protected void m_8099_() {
        // FloatGoal at priority 0 runs ahead of the two look goals.
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 8.0F));
        f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_() instanceof ServerLevel serverLevel) {
            // Checked only on a ServerLevel; with a limit of 2400, the first call where f_19797_
            // reaches 2401 removes the entity.
            if (f_19797_ > 2400 || !HallowNightManager.isActive(serverLevel)) {
                m_146870_();
            }
        }
    }

    public boolean m_6573_(Player player) {
        return false;
    }

    protected boolean m_6125_() {
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Builds the spawn packet with the Forge helper, which handles entities registered by
        // mods.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
