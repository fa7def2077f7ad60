// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.loot.LootParams: holds only what Haunted Hallows uses.
package net.minecraft.world.level.storage.loot;

public class LootParams {
    public static class Builder {
    }
}
