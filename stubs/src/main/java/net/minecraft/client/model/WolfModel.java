// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.WolfModel: holds only what Haunted Hallows uses.
package net.minecraft.client.model;

public class WolfModel<T extends net.minecraft.world.entity.animal.Wolf> extends net.minecraft.client.model.EntityModel<T> {
}
