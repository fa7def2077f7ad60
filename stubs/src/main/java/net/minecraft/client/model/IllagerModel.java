// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.IllagerModel: holds only what Haunted Hallows uses.
package net.minecraft.client.model;

public class IllagerModel<T extends net.minecraft.world.entity.Entity> extends net.minecraft.client.model.HierarchicalModel<T> implements net.minecraft.client.model.ArmedModel, net.minecraft.client.model.HeadedModel {
}
