// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.npc.VillagerProfession: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.npc;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class VillagerProfession {
    /**
     * Only none and nitwit exist here.
     */
    public static final VillagerProfession f_35585_ = reg("none"), f_35596_ = reg("nitwit");
    private final String name;
    private VillagerProfession(String name) { this.name = name; }
    private static VillagerProfession reg(String id) { return Registry.register(BuiltInRegistries.f_256735_, id, new VillagerProfession(id)); }
    public String toString() { return name; }
}
