// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.LevelAccessor: holds only what Haunted Hallows uses.
package net.minecraft.world.level;

public interface LevelAccessor extends net.minecraft.world.level.LevelReader {
}
