// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerLevel: holds only what Haunted Hallows uses.
package net.minecraft.server.level;

public class ServerLevel extends net.minecraft.world.level.Level implements net.minecraft.world.level.ServerLevelAccessor {
}
