// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.animal.goat.Goat: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.animal.goat;

public class Goat extends net.minecraft.world.entity.animal.Animal {
}
