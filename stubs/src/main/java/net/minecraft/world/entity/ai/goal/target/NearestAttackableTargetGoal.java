// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.goal.target;

public class NearestAttackableTargetGoal<T extends net.minecraft.world.entity.LivingEntity> extends net.minecraft.world.entity.ai.goal.target.TargetGoal {
}
