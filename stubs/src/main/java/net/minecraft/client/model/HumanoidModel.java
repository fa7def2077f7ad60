// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.HumanoidModel: holds only what Haunted Hallows uses.
package net.minecraft.client.model;

public class HumanoidModel<T extends net.minecraft.world.entity.LivingEntity> extends net.minecraft.client.model.EntityModel<T> implements net.minecraft.client.model.ArmedModel, net.minecraft.client.model.HeadedModel {
}
