// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.HitResult: holds only what Haunted Hallows uses.
package net.minecraft.world.phys;

public abstract class HitResult {
    public enum Type {
        ;
    }
}
