// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.LightningBolt: holds only what Haunted Hallows uses.
package net.minecraft.world.entity;

public final class LightningBolt extends net.minecraft.world.entity.Entity {
}
