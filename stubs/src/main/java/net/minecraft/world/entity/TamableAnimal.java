// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.TamableAnimal: holds only what Haunted Hallows uses.
package net.minecraft.world.entity;

public abstract class TamableAnimal extends net.minecraft.world.entity.animal.Animal implements net.minecraft.world.entity.OwnableEntity {
}
