// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.DrownedModel: holds only what Haunted Hallows uses.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

/**
 * Adds nothing to ZombieModel; Minecraft's version also poses swimming and trident throws.
 */
public class DrownedModel<T extends net.minecraft.world.entity.monster.Zombie> extends net.minecraft.client.model.ZombieModel<T> {
    public DrownedModel(ModelPart root) { super(root); }
}
