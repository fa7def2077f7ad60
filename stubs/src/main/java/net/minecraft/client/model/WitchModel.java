// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.WitchModel: holds only what Haunted Hallows uses.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

/**
 * No nose wobble or item-holding pose, unlike Minecraft's WitchModel.
 */
public class WitchModel<T extends net.minecraft.world.entity.Entity> extends net.minecraft.client.model.VillagerModel<T> {
    public WitchModel(ModelPart root) { super(root); }
}
