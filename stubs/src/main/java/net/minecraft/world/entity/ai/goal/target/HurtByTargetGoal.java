// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.goal.target;

public class HurtByTargetGoal extends net.minecraft.world.entity.ai.goal.target.TargetGoal {
}
