// Stand-in for Forge's net.minecraftforge.event.level.ExplosionEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.level;

public class ExplosionEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Detonate extends net.minecraftforge.event.level.ExplosionEvent {
    }
}
