// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.Zombie: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Zombie extends net.minecraft.world.entity.monster.Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }
    public net.minecraft.world.entity.MobType m_6336_() { return net.minecraft.world.entity.MobType.f_21641_; }
    // Minecraft's plain zombie: hits what it targets and hunts the nearest player unless it is a neutral mob
    protected void m_8099_() {
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, true));
        // Minecraft zombies also target villagers, iron golems and baby turtles.
        if (!(this instanceof net.minecraft.world.entity.NeutralMob)) f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }
}
