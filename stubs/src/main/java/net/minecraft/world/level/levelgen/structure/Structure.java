// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.Structure: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class Structure {
    protected final StructureSettings settings;
    protected Structure(StructureSettings settings) { this.settings = settings; }
    public static <S extends Structure> RecordCodecBuilder<S, StructureSettings> m_226567_(RecordCodecBuilder.Instance<S> instance) {
        return StructureSettings.CODEC.forGetter(s -> s.settings);
    }
    public static <S extends Structure> Codec<S> m_226607_(Function<StructureSettings, S> factory) {
        return RecordCodecBuilder.create(instance -> instance.group(m_226567_(instance)).apply(instance, factory));
    }
    public HolderSet<Biome> m_226559_() {
        String biomes = settings.biomes();
        if (!biomes.startsWith("#")) return biome -> biome.m_203373_(new ResourceLocation(biomes));
        TagKey<Biome> tag = TagKey.m_203882_(Registries.f_256952_, new ResourceLocation(biomes.substring(1)));
        return biome -> biome.m_203656_(tag);
    }
    /**
     * Returns the box unchanged; Minecraft's inflates it by 12 when terrain adaptation is set.
     */
    public BoundingBox m_226569_(BoundingBox box) { return box; }
    public StructureStart m_226596_(RegistryAccess registryAccess, ChunkGenerator generator, BiomeSource biomeSource, RandomState randomState,
            StructureTemplateManager templates, long seed, ChunkPos pos, int references, LevelHeightAccessor heightAccessor, Predicate<Holder<Biome>> validBiome) {
        Optional<GenerationStub> stub = m_262864_(new GenerationContext(registryAccess, generator, biomeSource, randomState, templates, seed, pos, heightAccessor, validBiome));
        if (stub.isEmpty()) return StructureStart.INVALID_START;
        PiecesContainer pieces = stub.get().m_226677_().m_192780_();
        return pieces.f_192741_().isEmpty() ? StructureStart.INVALID_START : new StructureStart(this, pos, references, pieces);
    }
    /**
     * Returns the stub without checking its biome, unlike Minecraft, which drops stubs whose
     * position fails validBiome.
     */
    public Optional<GenerationStub> m_262864_(GenerationContext context) { return m_214086_(context); }
    protected abstract Optional<GenerationStub> m_214086_(GenerationContext context);
    public abstract StructureType<?> m_213658_();
    public record GenerationContext(RegistryAccess f_226621_, ChunkGenerator f_226622_, BiomeSource f_226623_, RandomState f_226624_,
            StructureTemplateManager f_226625_, WorldgenRandom f_226626_, long f_226627_, ChunkPos f_226628_, LevelHeightAccessor f_226629_,
            Predicate<Holder<Biome>> f_226630_) {
        public GenerationContext(RegistryAccess registryAccess, ChunkGenerator generator, BiomeSource biomeSource, RandomState randomState,
                StructureTemplateManager templates, long seed, ChunkPos pos, LevelHeightAccessor heightAccessor, Predicate<Holder<Biome>> validBiome) {
            this(registryAccess, generator, biomeSource, randomState, templates, random(seed, pos), seed, pos, heightAccessor, validBiome);
        }
        private static WorldgenRandom random(long seed, ChunkPos pos) {
            WorldgenRandom random = new WorldgenRandom(new LegacyRandomSource(0L));
            random.m_190068_(seed, pos.f_45578_, pos.f_45579_);
            return random;
        }
    }
    public record GenerationStub(BlockPos f_226669_, Either<Consumer<StructurePiecesBuilder>, StructurePiecesBuilder> f_226670_) {
        public StructurePiecesBuilder m_226677_() {
            return f_226670_.map(generator -> { StructurePiecesBuilder builder = new StructurePiecesBuilder(); generator.accept(builder); return builder; }, builder -> builder);
        }
    }
    // biomes: a biome id or "#tag"
    public record StructureSettings(String biomes) {
        /**
         * Reads only a biomes string; Minecraft's settings also take spawn_overrides, step and
         * terrain_adaptation, and decode biomes as a holder set.
         */
        public static final MapCodec<StructureSettings> CODEC = Codec.STRING.fieldOf("biomes").xmap(StructureSettings::new, StructureSettings::biomes);
    }
}
