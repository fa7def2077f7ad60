// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.FloatGoal: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.goal;

public class FloatGoal extends net.minecraft.world.entity.ai.goal.Goal {
}
