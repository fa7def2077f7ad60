// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.npc.VillagerProfession: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.npc;

public final class VillagerProfession {
}
