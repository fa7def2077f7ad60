// Stand-in for Forge's net.minecraftforge.client.event.RenderPlayerEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.client.event;

public abstract class RenderPlayerEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
    public static class Pre extends net.minecraftforge.client.event.RenderPlayerEvent {
    }
}
