// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.npc.Villager: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.npc;

public class Villager extends net.minecraft.world.entity.npc.AbstractVillager implements net.minecraft.world.entity.npc.VillagerDataHolder {
}
