// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.AvoidEntityGoal: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.goal;

public class AvoidEntityGoal<T extends net.minecraft.world.entity.LivingEntity> extends net.minecraft.world.entity.ai.goal.Goal {
}
