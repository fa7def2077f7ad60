// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.animal.Animal: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.animal;

public abstract class Animal extends net.minecraft.world.entity.AgeableMob {
}
