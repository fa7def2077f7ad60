// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerBossEvent: holds only what Haunted Hallows uses.
package net.minecraft.server.level;

public class ServerBossEvent extends net.minecraft.world.BossEvent {
}
