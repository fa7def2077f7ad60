// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.heightproviders.ConstantHeight: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen.heightproviders;

public class ConstantHeight extends net.minecraft.world.level.levelgen.heightproviders.HeightProvider {
}
