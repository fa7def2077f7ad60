/*
 * Generates a structure through a wrapped vanilla jigsaw, then keeps the result only if the
 * terrain under it passes a water and flatness test. The wrapper asks the jigsaw for a generation
 * stub and samples nine surface columns around the assembled bounding box. Rejected layouts
 * produce no structure. For the corn maze start pool, every piece box is stretched vertically by
 * the allowed height difference plus two before the stub is returned.
 */
package com.beltalio.hauntedhallows.worldgen;

import com.beltalio.hauntedhallows.registry.ModStructureTypes;
import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;

/**
 * A vanilla Jigsaw wrapper that only keeps an assembled structure when it
 * sits on dry, fairly level ground.
 */
public class DryJigsawStructure extends Structure {

    /**
     * Besides the shared structure settings, the codec reads a start pool, a start height, a
     * sampling distance limited to 1 through 64, and a tolerated surface spread limited to 0
     * through 16.
     */
    public static final Codec<DryJigsawStructure> CODEC =
            RecordCodecBuilder.create(instance -> instance.group(
                            m_226567_(instance),
                            StructureTemplatePool.f_210555_.fieldOf("start_pool")
                                    .forGetter(s -> s.startPool),
                            HeightProvider.f_161970_.fieldOf("start_height")
                                    .forGetter(s -> s.startHeight),
                            Codec.intRange(1, 64)
                                    .fieldOf("terrain_check_size")
                                    .forGetter(s -> s.terrainCheckSize),
                            Codec.intRange(0, 16)
                                    .fieldOf("max_height_difference")
                                    .forGetter(
                                            s -> s.maxHeightDifference))
                    .apply(instance, DryJigsawStructure::new));

    private static final ResourceLocation CORN_POOL =
            new ResourceLocation("hauntedhallows", "corn_maze");

    private final Holder<StructureTemplatePool> startPool;
    private final HeightProvider startHeight;
    private final int terrainCheckSize;
    private final int maxHeightDifference;
    private final JigsawStructure jigsaw;

    public DryJigsawStructure(Structure.StructureSettings settings,
            Holder<StructureTemplatePool> startPool,
            HeightProvider startHeight,
            int terrainCheckSize,
            int maxHeightDifference) {
        super(settings);
        this.startPool = startPool;
        this.startHeight = startHeight;
        this.terrainCheckSize = terrainCheckSize;
        this.maxHeightDifference = maxHeightDifference;
        // Assembly is delegated to vanilla JigsawStructure; this wrapper
        // only filters and adjusts its result.
        this.jigsaw = new JigsawStructure(settings, startPool,
                1, startHeight, false,
                Heightmap.Types.WORLD_SURFACE_WG);
    }

    @Override
    protected Optional<GenerationStub>
            m_214086_(Structure.GenerationContext context) {
        Optional<GenerationStub> generated =
                jigsaw.m_262864_(context);
        if (generated.isEmpty()) {
            return Optional.empty();
        }
        GenerationStub stub = generated.get();
        StructurePiecesBuilder pieces =
                stub.m_226677_();
        // An empty layout is rejected before any terrain is sampled.
        if (!pieces.m_192797_()
                && hasSuitableGround(context,
                        pieces.m_192798_())) {
            // Stretch corn maze piece boxes vertically by the allowed
            // height difference plus a margin.
            if (startPool.m_203543_().map(key ->
                    key.m_135782_().equals(CORN_POOL))
                    .orElse(false)) {
                // For example, a maximum difference of 4 gives a margin of 6, so a box spanning Y
                // 60 to 70 is widened to span 54 to 76.
                int n = maxHeightDifference + 2;
                for (StructurePiece piece
                        : pieces.m_192780_().f_192741_()) {
                    BoundingBox old =
                            piece.m_73547_();
                    // The box is merged in place with a larger copy of itself. X and Z stay the
                    // same, and only its vertical range grows.
                    old.m_162386_(new
                            BoundingBox(old.m_162395_(),
                                    old.m_162396_() - n,
                                    old.m_162398_(),
                                    old.m_162399_(),
                                    old.m_162400_() + n,
                                    old.m_162401_()));
                }
            }
            // Rebuilds the stub at the jigsaw's position, carrying the piece builder whose boxes
            // may have been widened.
            return Optional.of(new GenerationStub(stub.f_226669_(),
                    Either.right(pieces)));
        }
        return Optional.empty();
    }

    private boolean hasSuitableGround(
            Structure.GenerationContext context,
            BoundingBox box) {
        // Centres use integer division. For example, X from 0 to 31 gives a centre of 15.
        int centerX = box.m_162395_()
                + (box.m_162399_() - box.m_162395_()) / 2;
        int centerZ = box.m_162398_()
                + (box.m_162401_() - box.m_162398_()) / 2;
        int check = terrainCheckSize;
        // Samples the centre, four points at the check distance along each axis (which may fall
        // outside the box), and the four corners.
        int[][] columns = {
            { centerX, centerZ },
            { centerX - check, centerZ },
            { centerX + check, centerZ },
            { centerX, centerZ - check },
            { centerX, centerZ + check },
            { box.m_162395_(), box.m_162398_() },
            { box.m_162395_(), box.m_162401_() },
            { box.m_162399_(), box.m_162398_() },
            { box.m_162399_(), box.m_162401_() }
        };

        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int[] column : columns) {
            int surface = context.f_226622_()
                    .m_223221_(column[0], column[1],
                            Heightmap.Types.WORLD_SURFACE_WG,
                            context.f_226629_(),
                            context.f_226624_());
            int floor = context.f_226622_()
                    .m_223221_(column[0], column[1],
                            Heightmap.Types.OCEAN_FLOOR_WG,
                            context.f_226629_(),
                            context.f_226624_());
            // A surface above the ocean floor means something like water
            // covers the ground here, so reject the spot.
            if (surface > floor) {
                return false;
            }
            min = Math.min(min, surface);
            max = Math.max(max, surface);
            // The test stops at the first sample that pushes the spread past the limit. For
            // example, surfaces 64, 66 and 69 with a limit of 4 fail on 69, since 69 minus 64 is
            // 5.
            if (max - min > maxHeightDifference) {
                return false;
            }
        }
        return true;
    }

    @Override
    public StructureType<?> m_213658_() {
        return ModStructureTypes.DRY_JIGSAW.get();
    }
}
