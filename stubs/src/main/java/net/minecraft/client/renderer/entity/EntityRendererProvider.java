// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.EntityRendererProvider: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer.entity;

public interface EntityRendererProvider<T extends net.minecraft.world.entity.Entity> {
    public static class Context {
    }
}
