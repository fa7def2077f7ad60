// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.ZombieVillagerModel: holds only what Haunted Hallows uses.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

/**
 * No villager head or raised zombie arms here, unlike Minecraft's.
 */
public class ZombieVillagerModel<T extends net.minecraft.world.entity.monster.Zombie> extends net.minecraft.client.model.HumanoidModel<T> implements net.minecraft.client.model.HeadedModel {
    public ZombieVillagerModel(ModelPart root) { super(root); }
}
