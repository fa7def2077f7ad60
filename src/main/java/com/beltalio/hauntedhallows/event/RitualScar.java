/*
 * Spreads a scar outward from a ritual site. begin removes ritual-tagged blocks near the center,
 * changes the m_46468_ time and registers a Wave in per-level saved data. The level tick handler
 * then advances every wave by up to COLUMNS_PER_TICK columns. It walks OFFSETS outward from the
 * center, replaces matching blocks in each column and sets the column's biome to netherWastes.
 * Chunks whose biomes changed are collected and sent to the level's players in one packet per
 * tick. Waves live in ScarData, so a partly spread scar continues after a reload, and each wave is
 * dropped once every offset is done.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.block.RitualStatueBlock;
import com.beltalio.hauntedhallows.block.entity.RitualStatueBlockEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.protocol.game.ClientboundChunksBiomesPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.PalettedContainer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows")
public final class RitualScar {
    /**
     * With radius 106, OFFSETS holds roughly 35,300 columns (about pi times 106 squared). At eight
     * per tick, one wave needs about 4,400 level ticks if its chunks stay loaded.
     */
    private static final int RADIUS = 106;
    /**
     * This is a budget per wave, not per level. Two active waves convert up to 16 columns in a
     * tick.
     */
    private static final int COLUMNS_PER_TICK = 8;
    /**
     * begin removes blocks carrying this tag near the center.
     */
    private static final TagKey<Block> CIRCLE_BLOCKS =
            BlockTags.create(new ResourceLocation("hauntedhallows", "ritual_consumed"));
    /**
     * Built once and shared by all waves. A wave stores only its index into this list.
     */
    private static final List<BlockPos> OFFSETS = makeOffsets();

    private RitualScar() {
    }

    // Column offsets within the scar radius, nearest to the center first.
    private static List<BlockPos> makeOffsets() {
        List<BlockPos> result = new ArrayList<>();
        for (int x = -RADIUS; x <= RADIUS; x++) {
            for (int z = -RADIUS; z <= RADIUS; z++) {
                // The bound is inclusive, so axis points at exactly RADIUS are kept: (106, 0)
                // gives 11236, which equals 106 squared.
                if (x * x + z * z <= RADIUS * RADIUS) {
                    result.add(new BlockPos(x, 0, z));
                }
            }
        }
        // Sorting by squared distance makes a wave grow as a widening disc. List.sort is stable,
        // so equal distances keep their x-then-z order.
        result.sort(Comparator.comparingInt(p -> p.m_123341_() * p.m_123341_() + p.m_123343_() * p.m_123343_()));
        return result;
    }

    /**
     * Scans a box 17 wide in x and z, from 2 below to 4 above the center, limited to dx squared
     * plus dz squared at most 64. An offset of (8, 0) gives 64 and is cleared; (6, 6) gives 72 and
     * is skipped.
     */
    public static void begin(ServerLevel level, BlockPos center) {
        for (BlockPos mutable : BlockPos.m_121940_(center.m_7918_(-8, -2, -8), center.m_7918_(8, 4, 8))) {
            BlockPos pos = mutable.m_7949_();
            int dx = pos.m_123341_() - center.m_123341_();
            int dz = pos.m_123343_() - center.m_123343_();
            if (dx * dx + dz * dz > 64) continue;
            BlockState state = level.m_8055_(pos);
            if (!state.m_204336_(CIRCLE_BLOCKS)) continue;
            // takeBook runs before the block is set to Blocks.f_50016_, while the statue's block
            // entity is still there to hand over its book.
            if (state.m_60734_() instanceof RitualStatueBlock
                    && level.m_7702_(pos) instanceof RitualStatueBlockEntity statue
                    && !statue.getBook().m_41619_()) {
                statue.takeBook();
            }
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }

        // Rounds the m_46468_ value down to a multiple of 24000 and adds 18000. For 50000,
        // floorDiv gives 2 and the new value is 66000. floorDiv also keeps negative values
        // correct: -1 gives -6000.
        long day = Math.floorDiv(level.m_46468_(), 24000L);
        level.m_8615_(day * 24000L + 18000L);

        ScarData data = ScarData.get(level);
        // Centers are compared with equals, so repeating the ritual on the same spot does not
        // start a second wave there.
        boolean alreadyRunning = data.waves.stream().anyMatch(w -> w.center.equals(center));
        if (!alreadyRunning) {
            data.waves.add(new Wave(center.m_7949_(), 0));
            data.m_77762_();
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.LevelTickEvent event) {
        // Runs once per level tick, in the END phase, and only for ServerLevel instances.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
        ScarData data = ScarData.get(level);
        if (data.waves.isEmpty()) return;

        Set<LevelChunk> changedBiomes = new HashSet<>();
        for (Wave wave : data.waves) {
            int processed = 0;
            while (processed < COLUMNS_PER_TICK && wave.next < OFFSETS.size()) {
                BlockPos offset = OFFSETS.get(wave.next);
                int x = wave.center.m_123341_() + offset.m_123341_();
                int z = wave.center.m_123343_() + offset.m_123343_();
                // When m_5563_ reports the chunk as not available, this wave stops for the tick
                // without advancing next, so the same column is retried later and none are
                // skipped. x >> 4 rounds down: x = -1 gives chunk -1, and x = 17 gives chunk 1.
                if (!level.m_7726_().m_5563_(x >> 4, z >> 4)) break;
                corruptColumn(level, wave.center, x, z, changedBiomes);
                // next moves only after the column is converted, so a saved index always points at
                // the first unconverted column.
                wave.next++;
                processed++;
                data.m_77762_();
            }
        }
        // Finished waves are removed after the loop rather than during it, so the list is not
        // changed while it is being iterated.
        data.waves.removeIf(w -> w.next >= OFFSETS.size());
        data.m_77762_();

        if (!changedBiomes.isEmpty()) {
            // One packet carries every chunk changed this tick and is sent to each player in this
            // level.
            ClientboundChunksBiomesPacket packet = ClientboundChunksBiomesPacket.m_274415_(new ArrayList<>(changedBiomes));
            for (ServerPlayer player : level.m_6907_()) player.f_8906_.m_9829_(packet);
        }
    }

    /**
     * Scans downward from one below the WORLD_SURFACE height through at most 40 blocks, and never
     * below m_141937_. Top 70 scans y 69 down to 30. In each block the first matching branch picks
     * the replacement, and blocks that match nothing stay as they are.
     */
    private static void corruptColumn(ServerLevel level, BlockPos center, int x, int z, Set<LevelChunk> changedBiomes) {
        int top = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
        for (int y = top - 1; y >= Math.max(level.m_141937_(), top - 40); y--) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = level.m_8055_(pos);
            if (state.m_60713_(Blocks.f_49990_)) {
                level.m_7731_(pos, Blocks.f_50450_.m_49966_(), 3);
            } else if (state.m_204336_(BlockTags.f_13106_) || state.m_204336_(BlockTags.f_13035_)
                    || state.m_60713_(Blocks.f_50180_) || state.m_60713_(Blocks.f_50182_) || state.m_60713_(Blocks.f_50181_)) {
                level.m_7731_(pos, Blocks.f_50083_.m_49966_(), 3);
            } else if (state.m_60713_(Blocks.f_50440_) || state.m_60713_(Blocks.f_50195_)
                    || state.m_60713_(Blocks.f_50493_) || state.m_60713_(Blocks.f_152481_)
                    || state.m_60713_(Blocks.f_50546_) || state.m_60713_(Blocks.f_152544_)) {
                level.m_7731_(pos, Blocks.f_50134_.m_49966_(), 3);
            } else if (state.m_60713_(Blocks.f_50069_)) {
                level.m_7731_(pos, Blocks.f_50730_.m_49966_(), 3);
            } else if (state.m_60713_(Blocks.f_50334_) || state.m_60713_(Blocks.f_50228_)
                    || state.m_60713_(Blocks.f_50122_) || state.m_60713_(Blocks.f_50129_)) {
                level.m_7731_(pos, Blocks.f_50137_.m_49966_(), 3);
            } else if (state.m_60713_(Blocks.f_50062_)) {
                level.m_7731_(pos, Blocks.f_50136_.m_49966_(), 3);
            } else if (state.m_60713_(Blocks.f_50652_)) {
                level.m_7731_(pos, Blocks.f_50730_.m_49966_(), 3);
            } else if (state.m_60713_(Blocks.f_50079_)) {
                level.m_7731_(pos, Blocks.f_50706_.m_49966_(), 3);
            } else if (state.m_60713_(Blocks.f_50076_)) {
                level.m_7731_(pos, Blocks.f_50197_.m_49966_(), 3);
            } else if (state.m_60713_(Blocks.f_50470_)) {
                level.m_7731_(pos, Blocks.f_152597_.m_49966_(), 3);
            } else if (state.m_60713_(Blocks.f_49994_) || state.m_60713_(Blocks.f_49992_)
                    || state.m_60713_(Blocks.f_50093_)) {
                level.m_7731_(pos, Blocks.f_50135_.m_49966_(), 3);
            } else if (state.m_204336_(BlockTags.f_13041_) || state.m_60713_(Blocks.f_50034_)
                    || state.m_60713_(Blocks.f_50359_) || state.m_60713_(Blocks.f_50035_)
                    || state.m_60713_(Blocks.f_50360_)) {
                // This group has a 1 in 6 chance to become fire where fire.m_60710_ allows it.
                // Otherwise it becomes deadBush if that passes m_60710_, and failing both,
                // Blocks.f_50016_.
                BlockState fire = Blocks.f_50070_.m_49966_();
                BlockState deadBush = Blocks.f_50016_.m_49966_();
                if (level.f_46441_.m_188503_(6) == 0 && fire.m_60710_(level, pos)) {
                    level.m_7731_(pos, fire, 3);
                } else if (deadBush.m_60710_(level, pos)) {
                    level.m_7731_(pos, deadBush, 3);
                } else {
                    level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                }
            }
        }
        // The biome is changed for every processed column, even when no block in it matched.
        changeBiomeColumn(level, x, z, changedBiomes);
    }

    private static void changeBiomeColumn(ServerLevel level, int x, int z, Set<LevelChunk> changedBiomes) {
        LevelChunk chunk = level.m_6325_(x >> 4, z >> 4);
        Holder<Biome> netherWastes = level.m_9598_().m_175515_(Registries.f_256952_).m_246971_(Biomes.f_48209_);
        // Biome cells cover 4 by 4 by 4 blocks, so (x & 15) >> 2 picks the column's cell within
        // the chunk. x = 37 gives 5, then 1; x = -3 gives 13, then 3.
        int quartX = (x & 15) >> 2;
        int quartZ = (z & 15) >> 2;
        boolean changed = false;
        for (LevelChunkSection section : chunk.m_7103_()) {
            // The type check guards the unchecked cast. Sections that return another type are
            // skipped.
            if (section.m_187996_() instanceof PalettedContainer<?> raw) {
                @SuppressWarnings("unchecked")
                PalettedContainer<Holder<Biome>> biomes = (PalettedContainer<Holder<Biome>>) raw;
                // All four vertical cells of every section are set, so the biome changes over the
                // chunk's full height, not just the 40 scanned blocks.
                for (int quartY = 0; quartY < 4; quartY++) {
                    // Cells that already hold netherWastes are skipped. The other columns sharing
                    // a 4 by 4 cell therefore add nothing and do not mark the chunk again.
                    if (!biomes.m_63087_(quartX, quartY, quartZ).equals(netherWastes)) {
                        biomes.m_156470_(quartX, quartY, quartZ, netherWastes);
                        changed = true;
                    }
                }
            }
        }
        // The chunk is flagged with m_8092_ and queued for the packet only when at least one cell
        // actually changed.
        if (changed) {
            chunk.m_8092_(true);
            changedBiomes.add(chunk);
        }
    }

    /**
     * One scar in progress. center is fixed, and next is the index into OFFSETS of the next column
     * to convert.
     */
    private static final class Wave {
        final BlockPos center;
        int next;

        Wave(BlockPos center, int next) {
            this.center = center;
            this.next = next;
        }
    }

    /**
     * Per-level saved list of waves stored under the name hauntedhallows_ritual_scars. get loads
     * it, or creates an empty one when none is stored.
     */
    private static final class ScarData extends SavedData {
        final List<Wave> waves = new ArrayList<>();

        static ScarData get(ServerLevel level) {
            return level.m_8895_().m_164861_(ScarData::load, ScarData::new, "hauntedhallows_ritual_scars");
        }

        static ScarData load(CompoundTag tag) {
            ScarData data = new ScarData();
            // Type 10 selects compound entries, each holding a center and a next index.
            ListTag list = tag.m_128437_("Waves", 10);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag entry = list.m_128728_(i);
                data.waves.add(new Wave(BlockPos.m_122022_(entry.m_128454_("Center")), entry.m_128451_("Next")));
            }
            return data;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            ListTag list = new ListTag();
            for (Wave wave : waves) {
                CompoundTag entry = new CompoundTag();
                // The center is packed into a long with m_121878_ and read back with m_122022_ in
                // load, so these two calls must stay paired.
                entry.m_128356_("Center", wave.center.m_121878_());
                entry.m_128405_("Next", wave.next);
                list.add(entry);
            }
            tag.m_128365_("Waves", list);
            return tag;
        }
    }
}
