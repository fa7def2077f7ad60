// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Player: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.player;

public abstract class Player extends net.minecraft.world.entity.LivingEntity {
    public enum BedSleepingProblem {
        ;
    }
}
