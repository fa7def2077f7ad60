// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.ArmedModel: holds only what Haunted Hallows uses.
package net.minecraft.client.model;

public interface ArmedModel {
}
