// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.target.TargetGoal: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.goal.target;

public abstract class TargetGoal extends net.minecraft.world.entity.ai.goal.Goal {
}
