// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.animal.horse.SkeletonHorse: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.animal.horse;

public class SkeletonHorse extends net.minecraft.world.entity.animal.horse.AbstractHorse {
}
