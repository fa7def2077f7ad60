/*
 * Keeps the goals of the base ghost class and adds one more target goal aimed at players.
 */
package com.beltalio.hauntedhallows.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class GhostEntity extends AbstractGhostEntity {

    public GhostEntity(EntityType<? extends GhostEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Players are targeted at priority 1, passing false where DemonEntity passes true.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }
}
