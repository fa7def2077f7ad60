// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.WolfRenderer: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer.entity;

public class WolfRenderer extends net.minecraft.client.renderer.entity.MobRenderer<net.minecraft.world.entity.animal.Wolf, net.minecraft.client.model.WolfModel<net.minecraft.world.entity.animal.Wolf>> {
}
