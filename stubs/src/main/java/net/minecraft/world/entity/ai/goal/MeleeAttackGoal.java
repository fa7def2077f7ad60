// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.MeleeAttackGoal: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.goal;

public class MeleeAttackGoal extends net.minecraft.world.entity.ai.goal.Goal {
}
