// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.structures.JigsawStructure: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen.structure.structures;

import com.mojang.datafixers.util.Either;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

// Assembles only the start piece: the stand-in has no jigsaw connectors to follow.
public final class JigsawStructure extends Structure {
    /**
     * Encoding throws, and size, start_jigsaw_name, use_expansion_hack and
     * max_distance_from_center are ignored; Minecraft's codec reads and writes them all.
     */
    public static final com.mojang.serialization.Codec<JigsawStructure> CODEC = new com.mojang.serialization.Codec<>() {
        public <T> T write(com.mojang.serialization.DynamicOps<T> ops, JigsawStructure value) { throw new UnsupportedOperationException(); }
        public <T> JigsawStructure read(com.mojang.serialization.DynamicOps<T> ops, T input) {
            java.util.Map<String, T> map = ops.getMap(input);
            T heightmap = map.get("project_start_to_heightmap");
            return new JigsawStructure(StructureSettings.CODEC.read(ops, map), StructureTemplatePool.f_210555_.read(ops, map.get("start_pool")), 1,
                    HeightProvider.f_161970_.read(ops, map.get("start_height")), false, heightmap == null ? null : Heightmap.Types.valueOf(ops.getStringValue(heightmap).toUpperCase()));
        }
    };
    private final Holder<StructureTemplatePool> startPool;
    private final HeightProvider startHeight;
    private final Heightmap.Types projectStartToHeightmap;
    public JigsawStructure(StructureSettings settings, Holder<StructureTemplatePool> startPool, int maxDepth, HeightProvider startHeight,
            boolean useExpansionHack, Heightmap.Types projectStartToHeightmap) {
        super(settings);
        this.startPool = startPool;
        this.startHeight = startHeight;
        this.projectStartToHeightmap = projectStartToHeightmap;
    }
    protected Optional<GenerationStub> m_214086_(GenerationContext context) {
        ChunkPos chunk = context.f_226628_();
        int x = chunk.m_45604_(), z = chunk.m_45605_(), y = startHeight.sample(context.f_226626_());
        // Samples the heightmap at the chunk's corner; Minecraft samples it at the centre of the
        // start piece's box.
        if (projectStartToHeightmap != null) y += context.f_226622_().m_223221_(x, z, projectStartToHeightmap, context.f_226629_(), context.f_226624_());
        BlockPos pos = new BlockPos(x, y, z);
        StructurePoolElement element = startPool.m_203334_().getRandomTemplate(context.f_226626_());
        Rotation rotation = Rotation.values()[context.f_226626_().m_188503_(4)];
        BoundingBox box = element.m_214015_(context.f_226625_(), pos, rotation);
        StructurePiecesBuilder builder = new StructurePiecesBuilder();
        builder.m_142679_(new PoolElementStructurePiece(context.f_226625_(), element, pos, 0, rotation, box));
        return Optional.of(new GenerationStub(pos, Either.right(builder)));
    }
    /**
     * Returns null where Minecraft's returns its jigsaw structure type.
     */
    public StructureType<?> m_213658_() { return null; }
}
