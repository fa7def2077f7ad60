// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement: one structure chunk per spacing-by-spacing cell.
package net.minecraft.world.level.levelgen.structure.placement;

import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.WorldgenRandom;

public class RandomSpreadStructurePlacement extends StructurePlacement {
    private final int spacing, separation, salt;
    public RandomSpreadStructurePlacement(int spacing, int separation, int salt) { this.spacing = spacing; this.separation = separation; this.salt = salt; }
    // the cell's chunk lies at a seeded random offset below spacing - separation from the cell's corner
    public boolean m_255071_(ChunkGeneratorStructureState state, int chunkX, int chunkZ) {
        int cellX = Math.floorDiv(chunkX, spacing), cellZ = Math.floorDiv(chunkZ, spacing);
        WorldgenRandom random = new WorldgenRandom(new LegacyRandomSource(0L));
        // Not Minecraft's salted seeding, so picked chunks differ from its.
        random.m_190068_(state.seed + salt, cellX, cellZ);
        int x = cellX * spacing + random.m_188503_(spacing - separation), z = cellZ * spacing + random.m_188503_(spacing - separation);
        return chunkX == x && chunkZ == z;
    }
}
