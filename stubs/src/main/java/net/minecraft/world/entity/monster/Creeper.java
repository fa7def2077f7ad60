// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.Creeper: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.monster;

public class Creeper extends net.minecraft.world.entity.monster.Monster {
}
