// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.animal.Wolf: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.animal;

public class Wolf extends net.minecraft.world.entity.TamableAnimal implements net.minecraft.world.entity.NeutralMob {
}
