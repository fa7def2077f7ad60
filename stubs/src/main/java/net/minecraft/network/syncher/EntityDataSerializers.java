// Stand-in for Minecraft 1.20.1's net.minecraft.network.syncher.EntityDataSerializers: holds only what Haunted Hallows uses.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
}
