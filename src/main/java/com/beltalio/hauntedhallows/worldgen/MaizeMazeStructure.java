/*
 * Generates a corn maze in which each chunk is one 16x16 cell, and picks each cell's template and
 * rotation only from hashes of the seed and the cell coordinates. Because nothing is shared
 * between chunks, neighbouring cells agree on their common walls simply by recomputing the same
 * hashes. The generation method first checks whether the cell lies in a 2x2 pumpkin-patch area. If
 * it does not, it builds the cell's connection mask from parent links plus random extra edges, and
 * then chooses either a clearing or the shape template that matches the mask. It then picks the
 * rotation and the corner to place at, and emits one rigid pool piece. isPortalCell repeats the
 * same tests so that a portal clearing can be located without generating anything.
 */
package com.beltalio.hauntedhallows.worldgen;

import com.beltalio.hauntedhallows.registry.ModStructureTypes;
import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;

public class MaizeMazeStructure extends Structure {
    /**
     * Only the shared structure settings are serialized, and the constructor takes nothing else.
     */
    public static final Codec<MaizeMazeStructure> CODEC = RecordCodecBuilder.create(
            instance -> instance.group(m_226567_(instance)).apply(instance, MaizeMazeStructure::new));

    /**
     * The direction values are single bits, so a cell's open sides combine into one mask from 1 to
     * 15. For example, NORTH|SOUTH is 5 and all four sides together are 15.
     */
    private static final int NORTH = 1;
    private static final int EAST = 2;
    private static final int SOUTH = 4;
    private static final int WEST = 8;
    /**
     * Cell coordinates are chunk coordinates, so a cell's block origin is its coordinate times 16.
     */
    private static final int CELL_SIZE = 16;
    /**
     * Every piece is placed at this fixed Y, and terrain height is never queried.
     */
    private static final int BASE_Y = 4;

    /**
     * The rotation switch below assumes how each template opens at Rotation.NONE: the dead end
     * opens east, the straight opens east-west, the corner opens east-south, and the T junction
     * opens north-east-south.
     */
    private static final ResourceLocation DEAD_END = new ResourceLocation("hauntedhallows", "maize/maize_dead_end");
    private static final ResourceLocation STRAIGHT = new ResourceLocation("hauntedhallows", "maize/maize_straight");
    private static final ResourceLocation CORNER = new ResourceLocation("hauntedhallows", "maize/maize_corner");
    private static final ResourceLocation T_JUNCTION = new ResourceLocation("hauntedhallows", "maize/maize_t_junction");
    private static final ResourceLocation FOUR_WAY = new ResourceLocation("hauntedhallows", "maize/maize_four_way");
    private static final ResourceLocation FULL = new ResourceLocation("hauntedhallows", "maize/maize_full");

    /**
     * The portal clearing also gets its own processor list in createMazeElement.
     */
    private static final ResourceLocation CLEARING = new ResourceLocation("hauntedhallows", "maize/maize_clearing");
    private static final ResourceLocation CLEARING_CEMETERY = new ResourceLocation("hauntedhallows", "maize/maize_clearing_cemetery");
    private static final ResourceLocation CLEARING_HUT = new ResourceLocation("hauntedhallows", "maize/maize_clearing_hut");
    private static final ResourceLocation CLEARING_TREE = new ResourceLocation("hauntedhallows", "maize/maize_clearing_tree");
    private static final ResourceLocation CLEARING_HEROBRINE = new ResourceLocation("hauntedhallows", "maize/maize_clearing_herobrine");
    private static final ResourceLocation CLEARING_PORTAL = new ResourceLocation("hauntedhallows", "maize/maize_clearing_portal");
    private static final ResourceLocation CLEARING_PUMPKIN_PATCH = new ResourceLocation("hauntedhallows", "maize/maize_clearing_pumpkin_patch");

    public MaizeMazeStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    protected Optional<GenerationStub> m_214086_(GenerationContext context) {
        ChunkPos chunkPos = context.f_226628_();
        int cellX = chunkPos.f_45578_;
        int cellZ = chunkPos.f_45579_;

        // floorDiv rounds toward negative infinity. So cells -2 and -1 share the area anchored at
        // -2, and cells 0 and 1 share the area anchored at 0. Plain division would group -1 with
        // 0.
        int areaCellX = Math.floorDiv(cellX, 2) * 2;
        int areaCellZ = Math.floorDiv(cellZ, 2) * 2;
        boolean patchArea = isPumpkinPatchArea(context.f_226627_(), areaCellX, areaCellZ);

        if (patchArea) {
            // Only the anchor cell of the 2x2 area places the pumpkin patch; the other cells stay empty.
            if (cellX != areaCellX || cellZ != areaCellZ) return Optional.empty();

            Rotation rotation = Rotation.NONE;
            BlockPos pos = new BlockPos(areaCellX * CELL_SIZE, BASE_Y, areaCellZ * CELL_SIZE);

            // This element is built without the processor list that createMazeElement attaches, so
            // the patch blocks skip natural_maize.
            StructurePoolElement piece = StructurePoolElement.m_210526_(CLEARING_PUMPKIN_PATCH.toString()).apply(StructureTemplatePool.Projection.RIGID);
            BoundingBox box = piece.m_214015_(context.f_226625_(), pos, rotation);

            PoolElementStructurePiece patchPiece = new PoolElementStructurePiece(
                    context.f_226625_(), piece, pos, 0, rotation, box);

            StructurePiecesBuilder builder = new StructurePiecesBuilder();
            builder.m_142679_(patchPiece);
            return Optional.of(new Structure.GenerationStub(pos, Either.right(builder)));
        }

        // Cells bordering a patch area still read the patch cells' hashes, so their openings
        // toward the area are unchanged by the patch.
        int connectionMask = getConnectionMask(context.f_226627_(), cellX, cellZ);

        ResourceLocation templatePath;
        Rotation rotation;
        // About one cell in 108 becomes a clearing. floorMod keeps the remainder non-negative, so
        // the test works the same way for negative hashes.
        if (Math.floorMod(mix(context.f_226627_(), cellX, cellZ), 108L) == 0L) {
            templatePath = chooseClearing(context.f_226627_(), cellX, cellZ);

            // Only a clearing with exactly one opening is rotated; a clearing with any other mask
            // stays at NONE.
            rotation = switch (connectionMask) {
                case NORTH -> Rotation.COUNTERCLOCKWISE_90;
                case EAST -> Rotation.NONE;
                case SOUTH -> Rotation.CLOCKWISE_90;
                case WEST -> Rotation.CLOCKWISE_180;
                default -> Rotation.NONE;
            };
        } else {
            // Every non-zero mask has its own case. For example, mask 6 (EAST|SOUTH) is the corner
            // at NONE, and mask 12 (SOUTH|WEST) is the same corner turned clockwise 90 so its
            // openings face south and west.
            switch (connectionMask) {
                case NORTH|EAST|SOUTH|WEST -> {
                    templatePath = FOUR_WAY;
                    rotation = Rotation.NONE;
                }
                case NORTH|EAST|SOUTH -> {
                    templatePath = T_JUNCTION;
                    rotation = Rotation.NONE;
                }
                case EAST|SOUTH|WEST -> {
                    templatePath = T_JUNCTION;
                    rotation = Rotation.CLOCKWISE_90;
                }
                case NORTH|SOUTH|WEST -> {
                    templatePath = T_JUNCTION;
                    rotation = Rotation.CLOCKWISE_180;
                }
                case NORTH|EAST|WEST -> {
                    templatePath = T_JUNCTION;
                    rotation = Rotation.COUNTERCLOCKWISE_90;
                }
                case NORTH|EAST -> {
                    templatePath = CORNER;
                    rotation = Rotation.COUNTERCLOCKWISE_90;
                }
                case EAST|SOUTH -> {
                    templatePath = CORNER;
                    rotation = Rotation.NONE;
                }
                case SOUTH|WEST -> {
                    templatePath = CORNER;
                    rotation = Rotation.CLOCKWISE_90;
                }
                case NORTH|WEST -> {
                    templatePath = CORNER;
                    rotation = Rotation.CLOCKWISE_180;
                }
                case NORTH|SOUTH -> {
                    templatePath = STRAIGHT;
                    rotation = Rotation.CLOCKWISE_90;
                }
                case EAST|WEST -> {
                    templatePath = STRAIGHT;
                    rotation = Rotation.NONE;
                }
                case NORTH -> {
                    templatePath = DEAD_END;
                    rotation = Rotation.COUNTERCLOCKWISE_90;
                }
                case EAST -> {
                    templatePath = DEAD_END;
                    rotation = Rotation.NONE;
                }
                case SOUTH -> {
                    templatePath = DEAD_END;
                    rotation = Rotation.CLOCKWISE_90;
                }
                case WEST -> {
                    templatePath = DEAD_END;
                    rotation = Rotation.CLOCKWISE_180;
                }
                default -> {
                    templatePath = FULL;
                    rotation = Rotation.NONE;
                }
            };
        }

        StructurePoolElement poolElement = createMazeElement(context, templatePath);
        // The placement corner depends on the rotation, so it must be computed after the rotation
        // is chosen.
        BlockPos pos = getPlacementPosition(chunkPos, rotation);
        BoundingBox boundingBox = poolElement.m_214015_(
                context.f_226625_(),
                pos,
                rotation);

        PoolElementStructurePiece piece = new PoolElementStructurePiece(
                context.f_226625_(),
                poolElement,
                pos,
                0,
                rotation,
                boundingBox);

        StructurePiecesBuilder builder = new StructurePiecesBuilder();
        builder.m_142679_(piece);
        return Optional.of(new Structure.GenerationStub(pos, Either.right(builder)));

    }

    /**
     * Mirrors the generation method's patch and clearing tests, so both must change together or
     * callers will look for portals in the wrong cells.
     */
    public static boolean isPortalCell(long seed, int cellX, int cellZ) {
        int areaCellX = Math.floorDiv(cellX, 2) * 2;
        int areaCellZ = Math.floorDiv(cellZ, 2) * 2;
        if (isPumpkinPatchArea(seed, areaCellX, areaCellZ)) return false;
        return Math.floorMod(mix(seed, cellX, cellZ), 108L) == 0L &&
                chooseClearing(seed, cellX, cellZ).equals(CLEARING_PORTAL);
    }

    private static boolean isPumpkinPatchArea(long seed, int areaCellX, int areaCellZ) {
        // XOR-ing the seed with a constant makes this roll independent of the other hashes of the
        // same coordinates. About one 2x2 area in 64 becomes a patch.
        return Math.floorMod(mix(seed ^ 0x6A09E667F3BCC909L, areaCellX, areaCellZ), 64L) == 0L;
    }

    /**
     * Templates rotate about their origin, so the origin moves to the chunk corner that keeps a
     * 0..15 footprint inside the chunk. For chunk (2,3) the base is x=32, z=48; CLOCKWISE_90 puts
     * the origin at (47,4,48), and the footprint still covers x 32 to 47 and z 48 to 63.
     */
    private static BlockPos getPlacementPosition(ChunkPos chunkPos, Rotation rotation) {
        int x = chunkPos.m_45604_();
        int z = chunkPos.m_45605_();

        return switch (rotation) {
            case CLOCKWISE_90 -> new BlockPos(x + 16 - 1, BASE_Y, z);
            case CLOCKWISE_180 -> new BlockPos(x + 16 - 1, BASE_Y, z + 16 - 1);
            case COUNTERCLOCKWISE_90 -> new BlockPos(x, BASE_Y, z + 16 - 1);
            default -> new BlockPos(x, BASE_Y, z);
        };
    }

    private static int getConnectionMask(long seed, int currentX, int currentZ) {
        int mask = 0;

        // Each cell has exactly one parent link, west or north, so the mask always holds WEST or
        // NORTH and is never 0.
        int parent = parentDirection(seed, currentX, currentZ);
        if (parent == WEST) mask |= WEST;
        else mask |= NORTH;

        // The east neighbour links back to this cell when its own parent is WEST; likewise the
        // south neighbour when its parent is NORTH. Both cells of an edge therefore compute the
        // same answer.
        int eastParent = parentDirection(seed, currentX + 1, currentZ);
        if (eastParent == WEST) mask |= EAST;

        int southParent = parentDirection(seed, currentX, currentZ + 1);
        if (southParent == NORTH) mask |= SOUTH;

        // Each extra edge is keyed on the cell west or north of it plus an axis channel. So cell x
        // rolling its east edge makes the same call as cell x+1 rolling its west edge.
        if (!isConnected(mask, WEST) && randomEdge(seed, currentX - 1, currentZ, 0)) mask |= WEST;
        if (!isConnected(mask, EAST) && randomEdge(seed, currentX, currentZ, 0)) mask |= EAST;
        if (!isConnected(mask, NORTH) && randomEdge(seed, currentX, currentZ - 1, 1)) mask |= NORTH;
        if (!isConnected(mask, SOUTH) && randomEdge(seed, currentX, currentZ, 1)) mask |= SOUTH;

        return mask;
    }

    private static boolean isConnected(int mask, int direction) {
        return (mask & direction) != 0;
    }

    private static int parentDirection(long seed, int x, int z) {
        // The parity of the cell's hash chooses its parent side.
        return (mix(seed, x, z) & 1L) == 0L ? WEST : NORTH;
    }

    private static boolean randomEdge(long seed, int x, int z, int channel) {
        // Remainders 0 to 11 out of 100 give roughly a 12% chance. The channel shifts the seed so
        // that east-west and north-south edges at the same cell roll independently.
        return Math.floorMod(mix(seed + channel * 987_654_321L, x, z), 100L) < 12L;
    }

    /**
     * A pure function of its inputs, built from multiply and xor-shift rounds. Any cell's values
     * can be recomputed from any chunk, which is what keeps neighbours consistent.
     */
    private static long mix(long seed, int x, int z) {
        long value = seed + x * 341873128712L + z * 132897987541L;
        value ^= value >>> 30;
        value *= -4658895280553007687L;
        value ^= value >>> 27;
        value *= -7723592293110705685L;
        value ^= value >>> 31;
        return value;
    }

    private static StructurePoolElement createMazeElement(GenerationContext context, ResourceLocation location) {
        // Processor lists are looked up by id in the context's registries. The portal clearing
        // gets maize_blood_portal, and every other maze template gets natural_maize.
        ResourceLocation processorListId = new ResourceLocation("hauntedhallows",
                location.equals(CLEARING_PORTAL) ? "maize_blood_portal" : "natural_maize");
        Holder.Reference<StructureProcessorList> processors = context.f_226621_()
                .m_175515_(Registries.f_257011_)
                .m_246971_(ResourceKey.m_135785_(Registries.f_257011_, processorListId));

        return StructurePoolElement.m_210531_(location.toString(), processors)
                .apply(StructureTemplatePool.Projection.RIGID);
    }

    private static ResourceLocation chooseClearing(long seed, int cellX, int cellZ) {
        // Remainders split 40/20/15/15/5/5 across the six clearings. For example, a choice of 92
        // fails the checks below 90 and passes < 95, giving the herobrine clearing.
        int choice = (int) Math.floorMod(mix(seed ^ 0x5DEECE66DL, cellX, cellZ), 100L);
        if (choice < 40) return CLEARING;
        if (choice < 60) return CLEARING_CEMETERY;
        if (choice < 75) return CLEARING_HUT;
        if (choice < 90) return CLEARING_TREE;
        if (choice < 95) return CLEARING_HEROBRINE;
        return CLEARING_PORTAL;
    }

    @Override
    public StructureType<?> m_213658_() {
        return ModStructureTypes.MAIZE_MAZE.get();
    }
}
