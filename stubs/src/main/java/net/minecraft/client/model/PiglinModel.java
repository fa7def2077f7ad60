// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.PiglinModel: holds only what Haunted Hallows uses.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

/**
 * No ears or piglin posing, unlike Minecraft's PiglinModel.
 */
public class PiglinModel<T extends net.minecraft.world.entity.Mob> extends net.minecraft.client.model.PlayerModel<T> {
    public PiglinModel(ModelPart root) { super(root, false); }
}
