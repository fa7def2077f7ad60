// Stand-in for Minecraft 1.20.1's net.minecraft.client.player.AbstractClientPlayer: holds only what Haunted Hallows uses.
package net.minecraft.client.player;

public abstract class AbstractClientPlayer extends net.minecraft.world.entity.player.Player {
}
