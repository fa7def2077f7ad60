// Stand-in for Forge's net.minecraftforge.event.entity.living.MobSpawnEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity.living;

public abstract class MobSpawnEvent extends net.minecraftforge.event.entity.EntityEvent {
    public static class FinalizeSpawn extends net.minecraftforge.event.entity.living.MobSpawnEvent {
    }
}
