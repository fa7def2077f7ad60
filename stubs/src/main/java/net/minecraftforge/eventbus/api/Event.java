// Stand-in for Forge's net.minecraftforge.eventbus.api.Event: holds only what Haunted Hallows uses.
package net.minecraftforge.eventbus.api;

public class Event {
    public enum Result {
        ;
    }
}
