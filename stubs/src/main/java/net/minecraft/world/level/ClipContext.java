// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.ClipContext: holds only what Haunted Hallows uses.
package net.minecraft.world.level;

public class ClipContext {
    public enum Block {
        ;
    }
    public enum Fluid {
        ;
    }
}
