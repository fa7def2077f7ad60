// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.animal.Parrot: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.animal;

public class Parrot extends net.minecraft.world.entity.TamableAnimal {
}
