// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.chunk.ChunkGenerator: holds only what Haunted Hallows uses.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

public abstract class ChunkGenerator {
    // host-internal: the structure sets a flat source is told to place (its structure_overrides); null places every set whose biomes fit
    public Set<ResourceLocation> structureSets;
    // host-internal: a flat source's one biome; null reads the level's biome
    public Holder<net.minecraft.world.level.biome.Biome> biome;
    // the terrain is the level's own: the first free block of the column
    public int m_223221_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) { return level instanceof Level l ? l.m_6924_(type, x, z) : level.m_141937_(); }
    public boolean places(Holder.Reference<StructureSet> set) { return structureSets == null || structureSets.contains(set.m_205785_().m_135782_()); }
    // host-internal: a new chunk's structure starts; per set placing here, its structures by weight until one starts
    public void createStructures(ServerLevel level, ChunkAccess chunk) {
        ChunkPos pos = chunk.m_7697_();
        ChunkGeneratorStructureState state = ChunkGeneratorStructureState.m_255081_(new RandomState(), level.m_7328_(), null, null);
        level.m_9598_().m_175515_(Registries.f_256998_).m_203611_().forEach(set -> {
            if (!places(set) || !set.m_203334_().f_210004_().m_255071_(state, pos.f_45578_, pos.f_45579_)) return;
            List<StructureSet.StructureSelectionEntry> candidates = new ArrayList<>(set.m_203334_().f_210003_());
            WorldgenRandom random = new WorldgenRandom(new LegacyRandomSource(0L));
            random.m_190068_(level.m_7328_(), pos.f_45578_, pos.f_45579_);
            int total = candidates.stream().mapToInt(StructureSet.StructureSelectionEntry::f_210027_).sum();
            while (!candidates.isEmpty()) {
                int target = random.m_188503_(total), picked = 0;
                while ((target -= candidates.get(picked).f_210027_()) >= 0) picked++;
                StructureSet.StructureSelectionEntry entry = candidates.remove(picked);
                total -= entry.f_210027_();
                var here = biome != null ? biome : level.m_204166_(new BlockPos(pos.m_45604_() + 8, 64, pos.m_45605_() + 8));
                if (entry.f_210026_().m_203334_().m_226559_().m_203333_(here) && place(level, entry.f_210026_().m_203334_(), pos) != null) return;
            }
        });
    }
    // host-internal: starts a structure in a chunk, references it from every chunk its box touches, and places its pieces
    public StructureStart place(ServerLevel level, Structure structure, ChunkPos pos) {
        StructureStart start = structure.m_226596_(level.m_9598_(), this, null, new RandomState(), level.m_7654_().templates, level.m_7328_(), pos, 0, level, biome -> true);
        if (!start.m_73603_()) return null;
        level.m_6325_(pos.f_45578_, pos.f_45579_).setStartForStructure(structure, start);
        BoundingBox box = start.m_73601_();
        for (int x = box.m_162395_() >> 4; x <= box.m_162399_() >> 4; x++)
            for (int z = box.m_162398_() >> 4; z <= box.m_162401_() >> 4; z++) level.m_6325_(x, z).addReferenceForStructure(structure, pos.toLong());
        for (StructurePiece piece : start.m_73602_()) piece.place(level);
        return start;
    }
    // getStructureGeneratingAt, target of VillageMazeLocateMixin: the first of the structures that starts in the chunk, at the chunk's corner.
    public static Pair<BlockPos, Holder<Structure>> m_223181_(Set<Holder<Structure>> structures, LevelReader level,
            StructureManager structureManager, boolean skipKnownStructures, StructurePlacement placement, ChunkPos chunkPos) {
        ChunkAccess chunk = level.m_46819_(chunkPos.f_45578_, chunkPos.f_45579_, ChunkStatus.f_62315_);
        // skipKnownStructures and placement are ignored; Minecraft uses them to skip starts
        // already found and to place the returned position.
        for (Holder<Structure> structure : structures) {
            StructureStart start = structureManager.m_220512_(SectionPos.m_175562_(chunk), structure.m_203334_(), chunk);
            if (start != null && start.m_73603_()) return Pair.of(new BlockPos(chunkPos.m_45604_(), 0, chunkPos.m_45605_()), structure);
        }
        return null;
    }
}
