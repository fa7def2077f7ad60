// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen.structure.pools;

public class StructureTemplatePool {
    public enum Projection {
        ;
    }
}
