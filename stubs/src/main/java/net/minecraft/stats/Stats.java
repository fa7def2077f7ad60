// Stand-in for Minecraft 1.20.1's net.minecraft.stats.Stats: holds only what Haunted Hallows uses.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class Stats {
    public static final StatType<Item> f_12982_ = new StatType<>("minecraft:used"), ITEM_USED = f_12982_;
    public static final StatType<ResourceLocation> f_12988_ = new StatType<>("minecraft:custom");
    public static final ResourceLocation f_12992_ = new ResourceLocation("time_since_rest");
}
