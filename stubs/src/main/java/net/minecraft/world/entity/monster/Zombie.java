// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.Zombie: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.monster;

public class Zombie extends net.minecraft.world.entity.monster.Monster {
}
