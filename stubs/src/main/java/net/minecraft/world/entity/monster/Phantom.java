// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.Phantom: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Phantom extends net.minecraft.world.entity.FlyingMob implements net.minecraft.world.entity.monster.Enemy {
    public Phantom(EntityType<? extends Phantom> type, Level level) { super(type, level); }
    /**
     * Minecraft uses its own phantom goals instead.
     */
    protected void m_8099_() { f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true)); } // the nearest player
}
