// Stand-in for Forge's net.minecraftforge.eventbus.api.EventPriority: holds only what Haunted Hallows uses.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    /**
     * Lacks Forge's LOW.
     */
    HIGHEST, HIGH, NORMAL, LOWEST
}
