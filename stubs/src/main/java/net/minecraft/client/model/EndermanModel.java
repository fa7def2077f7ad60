// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.EndermanModel: holds only what Haunted Hallows uses.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

/**
 * No carrying or creepy state here, unlike Minecraft's EndermanModel.
 */
public class EndermanModel<T extends net.minecraft.world.entity.LivingEntity> extends net.minecraft.client.model.HumanoidModel<T> {
    public EndermanModel(ModelPart root) { super(root); }
}
