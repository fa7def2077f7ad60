// Stand-in for Minecraft 1.20.1's net.minecraft.world.DifficultyInstance: holds only what Haunted Hallows uses.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;
    /**
     * Only the base is kept; the real class also works out a local difficulty.
     */
    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonPhase) { this.base = base; }
}
