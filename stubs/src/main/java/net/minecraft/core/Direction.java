// Stand-in for Minecraft 1.20.1's net.minecraft.core.Direction: holds only what Haunted Hallows uses.
package net.minecraft.core;

public enum Direction {
    ;
    public enum Axis {
        ;
    }
    public enum Plane {
        ;
    }
}
