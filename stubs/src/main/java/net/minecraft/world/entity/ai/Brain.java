// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.Brain: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai;

public class Brain<E extends net.minecraft.world.entity.LivingEntity> {
}
