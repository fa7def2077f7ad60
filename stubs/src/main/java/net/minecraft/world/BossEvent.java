// Stand-in for Minecraft 1.20.1's net.minecraft.world.BossEvent: holds only what Haunted Hallows uses.
package net.minecraft.world;

public abstract class BossEvent {
    public enum BossBarColor {
        ;
    }
    public enum BossBarOverlay {
        ;
    }
}
