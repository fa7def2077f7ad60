// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.PiglinModel: holds only what Haunted Hallows uses.
package net.minecraft.client.model;

public class PiglinModel<T extends net.minecraft.world.entity.Mob> extends net.minecraft.client.model.PlayerModel<T> {
}
