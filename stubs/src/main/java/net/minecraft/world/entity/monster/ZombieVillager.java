// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.ZombieVillager: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.monster;

public class ZombieVillager extends net.minecraft.world.entity.monster.Zombie implements net.minecraft.world.entity.npc.VillagerDataHolder {
}
