// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.SkeletonModel: holds only what Haunted Hallows uses.
package net.minecraft.client.model;

public class SkeletonModel<T extends net.minecraft.world.entity.Mob> extends net.minecraft.client.model.HumanoidModel<T> {
}
