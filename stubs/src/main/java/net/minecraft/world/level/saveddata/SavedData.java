// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.saveddata.SavedData: holds only what Haunted Hallows uses.
package net.minecraft.world.level.saveddata;

public abstract class SavedData {
}
