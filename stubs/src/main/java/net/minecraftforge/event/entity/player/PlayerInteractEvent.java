// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerInteractEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity.player;

public abstract class PlayerInteractEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
    public static class EntityInteract extends net.minecraftforge.event.entity.player.PlayerInteractEvent {
    }
    public static class LeftClickBlock extends net.minecraftforge.event.entity.player.PlayerInteractEvent {
    }
    public static class RightClickBlock extends net.minecraftforge.event.entity.player.PlayerInteractEvent {
    }
    public static class RightClickItem extends net.minecraftforge.event.entity.player.PlayerInteractEvent {
    }
}
