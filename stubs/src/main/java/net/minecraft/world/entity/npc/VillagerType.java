// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.npc.VillagerType: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.npc;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class VillagerType {
    /**
     * Only plains exists here.
     */
    public static final VillagerType f_35821_ = reg("plains");
    private final String name;
    private VillagerType(String name) { this.name = name; }
    private static VillagerType reg(String id) { return Registry.register(BuiltInRegistries.f_256934_, id, new VillagerType(id)); }
    public String toString() { return name; }
}
