// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.npc.VillagerDataHolder: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.npc;

public interface VillagerDataHolder {
    VillagerData m_7141_();
}
