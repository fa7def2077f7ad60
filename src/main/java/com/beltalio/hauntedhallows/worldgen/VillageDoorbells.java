/*
 * Adds doorbell blocks beside village doors in overworld chunks, spreading the work across server
 * ticks. Each chunk load drops the chunk's packed key into a per-level inbox. Every 20th game
 * tick, keys move from the inbox through the saved VillageDoorbellData into a local deque. A
 * bounded number of queued chunks are then examined, and chunks that are not ready are sent to the
 * back of the deque. A chunk is decorated only once it, its eight neighbours and every village
 * start it references are loaded, and the saved data then records it as complete. An operator
 * command can queue nearby village chunks by hand, and the in-memory state is dropped on level
 * unload and server stop.
 */
package com.beltalio.hauntedhallows.worldgen;

import com.beltalio.hauntedhallows.block.DoorbellBlock;
import com.beltalio.hauntedhallows.registry.ModBlocks;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VillageDoorbells {
    /**
     * Per-level in-memory state, created lazily both by the load handler and by work(); only
     * overworld levels ever get an entry.
     */
    private static final Map<ServerLevel, Work> WORK = new ConcurrentHashMap<>();

    private VillageDoorbells() {
    }

    @SubscribeEvent
    public static void loaded(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel level) || !level.dimension().equals(Level.OVERWORLD)) {
            return;
        }
        // Every overworld chunk load is pushed here unfiltered; deciding whether the key is new is
        // left to data.enqueue on the next processing tick.
        WORK.computeIfAbsent(level, ignored -> new Work()).newlyGenerated.add(event.getChunk().getPos().toLong());
    }

    @SubscribeEvent
    public static void tick(TickEvent.LevelTickEvent event) {
        // Runs once per second at the end of a level tick: game times 20, 40 and 60 pass, while 21
        // returns.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)
                || !level.dimension().equals(Level.OVERWORLD) || level.getGameTime() % 20 != 0) {
            return;
        }
        VillageDoorbellData data = VillageDoorbellData.get(level);
        Work work = work(level, data);
        // Moves at most 256 inbox keys per run, leaving the rest for later runs; only keys that
        // data.enqueue accepts with false reach the deque, so the saved data filters duplicates.
        for (int i = 0; i < 256; i++) {
            Long added = work.newlyGenerated.poll();
            if (added == null) {
                break;
            }
            if (data.enqueue(added, false)) {
                work.queue.addLast(added);
            }
        }
        int scans = 0;
        // The attempt count is fixed from the deque size before the loop, so a key pushed back to
        // the tail is not seen again in the same run; with 10 queued keys at most 10 are taken,
        // even if all are re-added.
        int attempts = Math.min(64, work.queue.size());
        // Stops after 4 chunks have been decorated; chunks without villages and retried chunks do
        // not count toward that limit.
        for (int i = 0; i < attempts && scans < 4; i++) {
            long key = work.queue.removeFirst();
            // Keys the saved data no longer lists as pending are dropped instead of re-queued.
            if (!data.isPending(key)) {
                continue;
            }
            ChunkPos pos = new ChunkPos(key);
            LevelChunk chunk = level.getChunkSource().getChunkNow(pos.x, pos.z);
            if (chunk == null) {
                // The chunk is not loaded right now, so its key waits at the back for a later run.
                work.queue.addLast(key);
            } else {
                List<Structure> villages = villageReferences(level, chunk);
                if (villages.isEmpty()) {
                    data.complete(key, false);
                } else {
                    List<BoundingBox> houses = houseBounds(level, chunk, villages);
                    // A null box list means some referenced village start chunk is unloaded;
                    // decoration also waits for the full 3x3 chunk area around this chunk.
                    if (houses == null || !neighboursLoaded(level, pos)) {
                        work.queue.addLast(key);
                    } else {
                        decorate(level, chunk, houses);
                        data.complete(key, true);
                        scans++;
                    }
                }
            }
        }
    }

    /**
     * On the first call for a Work, seeds the deque with every key the saved data still reports as
     * pending; the flag stops that seeding from repeating on later calls.
     */
    private static Work work(ServerLevel level, VillageDoorbellData data) {
        Work work = WORK.computeIfAbsent(level, ignored -> new Work());
        if (!work.initialized) {
            work.queue.addAll(data.pending());
            work.initialized = true;
        }
        return work;
    }

    /**
     * Keeps each structure the chunk references whose registry holder carries the village tag; a
     * structure with no holder counts as not a village.
     */
    private static List<Structure> villageReferences(ServerLevel level, LevelChunk chunk) {
        Registry<Structure> registry = level.registryAccess().registryOrThrow(Registries.STRUCTURE);
        return chunk.getAllReferences().keySet().stream()
                .filter(structure -> registry.getHolder(registry.getId(structure))
                        .map(holder -> holder.is(StructureTags.VILLAGE)).orElse(false))
                .toList();
    }

    /**
     * Checks the 3x3 square of chunks centred on pos, including pos itself.
     */
    private static boolean neighboursLoaded(ServerLevel level, ChunkPos pos) {
        for (int x = pos.x - 1; x <= pos.x + 1; x++) {
            for (int z = pos.z - 1; z <= pos.z + 1; z++) {
                if (level.getChunkSource().getChunkNow(x, z) == null) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Collects the bounding boxes of all village structure pieces referenced by the chunk, smallest
     * first so a door resolves to the tightest enclosing piece. Returns null while a start chunk is
     * not loaded.
     */
    private static List<BoundingBox> houseBounds(ServerLevel level, LevelChunk chunk, List<Structure> villages) {
        // Pieces from every referenced start of every village structure go into one shared list.
        List<BoundingBox> boxes = new ArrayList<>();
        for (Structure village : villages) {
            for (long packed : chunk.getReferencesForStructure(village)) {
                ChunkPos startPos = new ChunkPos(packed);
                LevelChunk startChunk = level.getChunkSource().getChunkNow(startPos.x, startPos.z);
                if (startChunk == null) {
                    // One unloaded start aborts the whole collection with null rather than
                    // returning a partial list.
                    return null;
                }
                StructureStart start = startChunk.getStartForStructure(village);
                if (start != null && start.isValid()) {
                    start.getPieces().forEach(piece -> boxes.add(piece.getBoundingBox()));
                }
            }
        }
        // Volume is computed in long so large spans cannot overflow int; a 9x6x9 piece (486) sorts
        // before a 20x10x20 piece (4000).
        boxes.sort(Comparator.comparingLong(box -> (long) box.getXSpan() * box.getYSpan() * box.getZSpan()));
        return boxes;
    }

    /**
     * For each lower door half in the chunk that lies inside a village piece, asks
     * VillageDoorbellPlacement.plan for a position and facing, then places a doorbell there.
     */
    private static void decorate(ServerLevel level, LevelChunk chunk, List<BoundingBox> houses) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        LevelChunkSection[] sections = chunk.getSections();
        for (int index = 0; index < sections.length; index++) {
            LevelChunkSection section = sections[index];
            // The palette check skips sections that cannot contain a door, avoiding a 4096-block
            // scan.
            if (!section.maybeHas(state -> state.getBlock() instanceof DoorBlock)) {
                continue;
            }
            // Converts the section index to a world Y by multiplying the section Y by 16; section
            // Y -4 gives a bottom of -64.
            int bottom = level.getSectionYFromSectionIndex(index) << 4;
            for (int y = 0; y < 16; y++) {
                for (int x = 0; x < 16; x++) {
                    for (int z = 0; z < 16; z++) {
                        BlockState state = section.getBlockState(x, y, z);
                        if (state.getBlock() instanceof DoorBlock
                                && state.getValue(DoorBlock.HALF) == DoubleBlockHalf.LOWER) {
                            cursor.set(chunk.getPos().getMinBlockX() + x, bottom + y, chunk.getPos().getMinBlockZ() + z);
                            // Takes an immutable copy because the lambda below captures it and
                            // cursor is reused for the next block.
                            BlockPos door = cursor.immutable();
                            // Because the boxes are sorted by volume, findFirst yields the
                            // smallest piece that contains the door.
                            BoundingBox house = houses.stream()
                                    .filter(box -> box.isInside(door))
                                    .findFirst().orElse(null);
                            if (house == null) {
                                continue;
                            }
                            VillageDoorbellPlacement.Placement placement = VillageDoorbellPlacement.plan(level, door, house);
                            if (placement == null) {
                                continue;
                            }
                            BlockState bell = ModBlocks.DOORBELL.get().defaultBlockState()
                                    .setValue(DoorbellBlock.FACING, placement.facing());
                            // Existing blocks are never replaced; the bell goes only into air
                            // where its canSurvive check passes.
                            if (level.getBlockState(placement.pos()).isAir() && bell.canSurvive(level, placement.pos())) {
                                level.setBlock(placement.pos(), bell, Block.UPDATE_ALL);
                            }
                        }
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void commands(RegisterCommandsEvent event) {
        // Registers /hallowdoorbells nearby, which requires permission level 2 and a player
        // source.
        event.getDispatcher().register(Commands.literal("hallowdoorbells")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("nearby").executes(context -> {
                    ServerPlayer player = context.getSource().getPlayerOrException();
                    ServerLevel level = player.serverLevel();
                    if (!level.dimension().equals(Level.OVERWORLD)) {
                        context.getSource().sendFailure(Component.literal("Village doorbells are an Overworld feature."));
                        return 0;
                    }
                    VillageDoorbellData data = VillageDoorbellData.get(level);
                    Work work = work(level, data);
                    int queued = 0;
                    ChunkPos center = player.chunkPosition();
                    // Scans the 5x5 chunk square centred on the player, using only chunks already
                    // loaded that reference a village, and calls enqueue with true instead of the
                    // false used by the tick path.
                    for (int x = center.x - 2; x <= center.x + 2; x++) {
                        for (int z = center.z - 2; z <= center.z + 2; z++) {
                            LevelChunk chunk = level.getChunkSource().getChunkNow(x, z);
                            if (chunk != null && !villageReferences(level, chunk).isEmpty()) {
                                long key = chunk.getPos().toLong();
                                if (data.enqueue(key, true)) {
                                    work.queue.addLast(key);
                                    queued++;
                                }
                            }
                        }
                    }
                    // Copies the counter so the message lambda can capture an effectively final
                    // value.
                    int count = queued;
                    context.getSource().sendSuccess(() -> Component.literal("Queued " + count
                            + " nearby village chunks for doorbells. This manual pass can replace removed generated bells."), false);
                    return count;
                })));
    }

    @SubscribeEvent
    public static void unload(LevelEvent.Unload event) {
        if (event.getLevel() instanceof ServerLevel level) {
            // Only the in-memory Work is discarded; if the level is used again, work() reseeds it
            // from the saved pending keys.
            WORK.remove(level);
        }
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        WORK.clear();
    }

    /**
     * newlyGenerated is a concurrent inbox filled by the load handler, queue is the deque consumed
     * on ticks, and initialized records whether the deque has been seeded from saved data.
     */
    private static final class Work {
        final ConcurrentLinkedQueue<Long> newlyGenerated = new ConcurrentLinkedQueue<>();
        final ArrayDeque<Long> queue = new ArrayDeque<>();
        boolean initialized;
    }
}
