// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.animal.IronGolem: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.animal;

public class IronGolem extends net.minecraft.world.entity.PathfinderMob implements net.minecraft.world.entity.NeutralMob {
}
