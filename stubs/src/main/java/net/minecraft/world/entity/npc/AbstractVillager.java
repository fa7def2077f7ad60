// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.npc.AbstractVillager: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.npc;

public abstract class AbstractVillager extends net.minecraft.world.entity.AgeableMob {
}
