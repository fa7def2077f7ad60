/*
 * Places a corn maze next to a village. For each chunk, it first predicts whether the vanilla
 * villages set would start a valid village there, by rebuilding placement state limited to that
 * set and replaying its seeded weighted selection. If a village is predicted, it runs a
 * DryJigsawStructure over the corn_maze pool at up to eight positions five chunks away. The first
 * candidate whose pieces stay clear of the village's exclusion box and within eight chunks of the
 * village chunk is returned; if none qualifies, nothing is generated.
 */
package com.beltalio.hauntedhallows.worldgen;

import com.beltalio.hauntedhallows.registry.ModStructureTypes;
import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.heightproviders.ConstantHeight;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

public final class VillageCornMazeStructure extends Structure {
    public static final Codec<VillageCornMazeStructure> CODEC = m_226607_(VillageCornMazeStructure::new);

    private static final ResourceKey<StructureSet> VILLAGES = ResourceKey.m_135785_(Registries.f_256998_,
            new ResourceLocation("minecraft", "villages"));
    private static final ResourceKey<StructureTemplatePool> CORN_POOL = ResourceKey.m_135785_(Registries.f_256948_,
            new ResourceLocation("hauntedhallows", "corn_maze"));
    /**
     * These are the eight chunk offsets at distance 5 around the village chunk, listed going
     * around the ring, so consecutive tries move to the neighbouring spot.
     */
    private static final int[][] OFFSETS = {
            {5, 0}, {5, 5}, {0, 5}, {-5, 5},
            {-5, 0}, {-5, -5}, {0, -5}, {5, -5}
    };

    /**
     * Kept so the inner jigsaw is built with the same settings as this structure.
     */
    private final StructureSettings mazeSettings;

    public VillageCornMazeStructure(StructureSettings settings) {
        super(settings);
        mazeSettings = settings;
    }

    @Override
    protected Optional<GenerationStub> m_214086_(GenerationContext context) {
        // Only noise-based chunk generators are handled; any other generator gets no maze.
        if (!(context.f_226622_() instanceof NoiseBasedChunkGenerator)) return Optional.empty();

        Optional<StructureStart> village = predictVillage(context);
        if (village.isEmpty()) return Optional.empty();

        // Derived from the village's bounds with a margin of 8, and used to reject mazes that
        // would touch the village.
        BoundingBox exclusion = village.get().m_73601_().m_191961_(8);
        Holder.Reference<StructureTemplatePool> mazePool = context.f_226621_()
                .m_175515_(Registries.f_256948_)
                .m_246971_(CORN_POOL);

        DryJigsawStructure maze = new DryJigsawStructure(
                mazeSettings, mazePool, ConstantHeight.m_161956_(VerticalAnchor.m_158922_(-2)), 24, 5);

        ChunkPos villageChunk = context.f_226628_();
        // Each offset is tried exactly once. For example, a start of 6 tries indices 6, 7, 0, 1,
        // 2, 3, 4 and 5.
        int start = context.f_226626_().m_188503_(OFFSETS.length);

        // Try the offsets in turn, starting at a random one, until a maze fits beside the village.
        for (int i = 0; i < OFFSETS.length; i++) {
            int[] offset = OFFSETS[(start + i) % OFFSETS.length];
            ChunkPos mazeChunk = new ChunkPos(villageChunk.f_45578_ + offset[0], villageChunk.f_45579_ + offset[1]);

            // Identical to the incoming context except for the chunk, so the jigsaw starts at the
            // candidate position.
            GenerationContext candidateContext = new GenerationContext(
                    context.f_226621_(),
                    context.f_226622_(),
                    context.f_226623_(),
                    context.f_226624_(),
                    context.f_226625_(),
                    context.f_226627_(),
                    mazeChunk,
                    context.f_226629_(),
                    context.f_226630_());

            Optional<GenerationStub> stub = maze.m_262864_(candidateContext);
            if (stub.isEmpty()) continue;

            StructurePiecesBuilder pieces = stub.get().m_226677_();
            if (pieces.m_192797_()) continue;

            BoundingBox mazeBox = pieces.m_192798_();
            // The overlap test uses only the minimum and maximum X and Z, so height plays no part.
            if (exclusion.m_71019_(mazeBox.m_162395_(), mazeBox.m_162398_(), mazeBox.m_162399_(), mazeBox.m_162401_())) continue;
            if (!withinReferenceRange(villageChunk, m_226569_(mazeBox))) continue;

            // Keeps the jigsaw's own start position and reuses its already-built pieces.
            return Optional.of(new GenerationStub(stub.get().f_226669_(), Either.right(pieces)));
        }

        return Optional.empty();
    }

    // Replays the village structure set's placement and weighted selection for this chunk.
    private static Optional<StructureStart> predictVillage(GenerationContext context) {
        Optional<Holder.Reference<StructureSet>> holder = context.f_226621_()
                .m_175515_(Registries.f_256998_)
                .m_203636_(VILLAGES);
        if (holder.isEmpty()) return Optional.empty();

        StructureSet set = holder.get().m_203334_();
        // Placement state is built over a lookup that contains only the villages set.
        HolderLookup<StructureSet> sets = context.f_226621_()
                .m_175515_(Registries.f_256998_)
                .m_255303_()
                .m_255348_(candidate -> candidate == set);
        ChunkGeneratorStructureState placements = ChunkGeneratorStructureState.m_255081_(
                context.f_226624_(), context.f_226627_(), context.f_226623_(), sets);

        ChunkPos chunk = context.f_226628_();
        // If this chunk is not a placement chunk for the set, no village can start here.
        if (!set.f_210004_().m_255071_(placements, chunk.f_45578_, chunk.f_45579_)) return Optional.empty();

        ArrayList<StructureSet.StructureSelectionEntry> candidates = new ArrayList<>(set.f_210003_());
        WorldgenRandom random = new WorldgenRandom(new LegacyRandomSource(0L));
        // Reseeded from the seed and chunk coordinates, so every replay for this chunk draws the
        // same numbers.
        random.m_190068_(context.f_226627_(), chunk.f_45578_, chunk.f_45579_);

        int totalWeight = candidates.stream().mapToInt(StructureSet.StructureSelectionEntry::f_210027_).sum();
        while (!candidates.isEmpty()) {
            // Walks the weights until the target goes negative. With weights [2,3] and a target of
            // 3: 3-2=1 is still non-negative, so the walk moves on, and 1-3=-2 stops at index 1.
            int target = random.m_188503_(totalWeight);
            int picked = 0;
            while ((target -= candidates.get(picked).f_210027_()) >= 0) {
                picked++;
            }

            StructureSet.StructureSelectionEntry entry = candidates.remove(picked);
            totalWeight -= entry.f_210027_();
            Structure structure = entry.f_210026_().m_203334_();
            // Entries of this class are skipped, which stops the prediction from generating a maze
            // inside itself.
            if (structure instanceof VillageCornMazeStructure) continue;

            StructureStart start = structure.m_226596_(
                    context.f_226621_(),
                    context.f_226622_(),
                    context.f_226623_(),
                    context.f_226624_(),
                    context.f_226625_(),
                    context.f_226627_(),
                    chunk,
                    0,
                    context.f_226629_(),
                    structure.m_226559_()::m_203333_);
            // The first valid start wins. Otherwise that entry stays removed, and the draw repeats
            // over the remaining weight.
            if (start.m_73603_()) return Optional.of(start);
        }

        return Optional.empty();
    }

    /**
     * Checks that the box's chunk span lies within 8 chunks of the origin on both axes. For
     * example, with origin chunk x=10, a box starting at block x=64 is in chunk 4, which passes
     * because 4 >= 2.
     */
    private static boolean withinReferenceRange(ChunkPos origin, BoundingBox box) {
        return Math.floorDiv(box.m_162395_(), 16) >= origin.f_45578_ - 8 &&
                Math.floorDiv(box.m_162399_(), 16) <= origin.f_45578_ + 8 &&
                Math.floorDiv(box.m_162398_(), 16) >= origin.f_45579_ - 8 &&
                Math.floorDiv(box.m_162401_(), 16) <= origin.f_45579_ + 8;
    }

    @Override
    public StructureType<?> m_213658_() {
        return ModStructureTypes.VILLAGE_CORN_MAZE.get();
    }
}
