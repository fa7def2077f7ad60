// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.ArrowRenderer: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer.entity;

public abstract class ArrowRenderer<T extends net.minecraft.world.entity.projectile.AbstractArrow> extends net.minecraft.client.renderer.entity.EntityRenderer<T> {
    public ArrowRenderer(EntityRendererProvider.Context context) { super(context); }
}
