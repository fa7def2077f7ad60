// Stand-in for Minecraft 1.20.1's net.minecraft.network.syncher.EntityDataAccessor: holds only what Haunted Hallows uses.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
}
