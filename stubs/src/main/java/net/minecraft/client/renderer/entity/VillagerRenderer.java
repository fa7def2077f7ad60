// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.VillagerRenderer: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer.entity;

public class VillagerRenderer extends net.minecraft.client.renderer.entity.MobRenderer<net.minecraft.world.entity.npc.Villager, net.minecraft.client.model.VillagerModel<net.minecraft.world.entity.npc.Villager>> {
}
