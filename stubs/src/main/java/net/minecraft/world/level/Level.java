// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.Level: holds only what Haunted Hallows uses.
package net.minecraft.world.level;

public abstract class Level implements net.minecraft.world.level.LevelAccessor {
    public enum ExplosionInteraction {
        ;
    }
}
