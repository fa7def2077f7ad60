// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.piglin.Piglin: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.monster.piglin;

public class Piglin extends net.minecraft.world.entity.monster.Monster {
}
