/*
 * Decorates villages near players during the festival season. Once every 20 ticks on the server
 * overworld, it takes one chunk key from a per-level queue and scans the village structures
 * referenced there. For each pool piece it may place a festival square once per village, then look
 * for a door leading outside and furnish the house around it. Progress is kept in two places: the
 * per-level Work state, which holds the queue and the chunks whose scan finished, and
 * VillageDecorationData string keys, which mark pieces and villages already handled. A scan that
 * misses a loaded chunk or a player is not recorded as finished, so its chunk is queued again on a
 * later refill.
 */
package com.beltalio.hauntedhallows.worldgen;

import com.beltalio.hauntedhallows.event.HallowNightManager;

import it.unimi.dsi.fastutil.longs.LongIterator;

import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.StructureTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VillageDecorations {
    /**
     * Limits the door flood fill to blocks within 8 of the door along x and z, so the search
     * covers at most a 17 by 17 square.
     */
    private static final int SEARCH_RADIUS = 8;
    /**
     * Holds scan state per level; the weak keys let an entry go once nothing else holds the level,
     * and unload and server stop also remove entries.
     */
    private static final Map<ServerLevel, Work> WORK = new WeakHashMap<>();

    /**
     * The queue holds chunk keys waiting to be scanned; scanned holds chunks whose scan came back
     * complete, so refills skip them.
     */
    private static final class Work {
        final ArrayDeque<Long> queue = new ArrayDeque<>();
        final Set<Long> scanned = new HashSet<>();
    }

    private VillageDecorations() {}

    @SubscribeEvent
    public static void tick(TickEvent.LevelTickEvent event) {
        // Runs only in the end phase, only on the server overworld, and only when game time is a
        // multiple of 20.
        if (event.phase != TickEvent.Phase.END
                || !(event.level instanceof ServerLevel level)
                || !level.dimension().equals(Level.OVERWORLD)
                || level.getGameTime() % 20L != 0L) return;

        VillageDecorationData data = VillageDecorationData.get(level);
        Work work = WORK.computeIfAbsent(level, ignored -> new Work());
        boolean active = HallowNightManager.isFestivalSeason(level);
        // When updateSeason returns true, both the queue and the scanned set are emptied, so every
        // chunk near players is scanned again.
        if (data.updateSeason(active)) {
            work.queue.clear();
            work.scanned.clear();
        }
        // Cleanup runs on every cycle, in season or not, because it comes before the early return.
        data.cleanup(level);
        if (!active) return;

        // The queue is refilled only after it drains: the 5 by 5 chunks around each non-spectator
        // player, minus scanned ones. The added set removes overlap, so two players in
        // neighbouring chunks share 20 keys and queue 30 in total.
        if (work.queue.isEmpty()) {
            Set<Long> added = new HashSet<>();
            for (ServerPlayer player : level.players()) {
                if (player.isSpectator()) continue;
                var center = player.chunkPosition();
                for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) {
                    long key = net.minecraft.world.level.ChunkPos.asLong(center.x + dx, center.z + dz);
                    if (!work.scanned.contains(key) && added.add(key)) work.queue.addLast(key);
                }
            }
        }
        if (work.queue.isEmpty()) return;
        // Only one chunk is taken per cycle, so at most one chunk is scanned every 20 ticks.
        var pos = new net.minecraft.world.level.ChunkPos(work.queue.removeFirst());
        LevelChunk chunk = level.getChunkSource().getChunkNow(pos.x, pos.z);
        // A chunk that is not loaded is dropped unrecorded and is queued again on the next refill
        // if a player is still near it.
        if (chunk == null) return;
        if (scan(level, chunk, data)) work.scanned.add(pos.toLong());
        // Past 8192 entries the set is emptied to bound memory; chunks near players are then
        // rescanned, and the data keys let handled pieces be skipped.
        if (work.scanned.size() > 8192) work.scanned.clear();
    }

    /**
     * Returns false when a start chunk, the area around a piece or a nearby player was
     * unavailable, which keeps the chunk out of the scanned set.
     */
    private static boolean scan(ServerLevel level, LevelChunk chunk, VillageDecorationData data) {
        Registry<Structure> registry = level.registryAccess().registryOrThrow(Registries.STRUCTURE);
        boolean complete = true;
        for (Structure structure : chunk.getAllStarts().keySet()) {
            // A structure counts only if its registry holder carries the village tag; a failed
            // lookup counts as not a village.
            if (registry.getHolder(registry.getId(structure)).map(holder -> holder.is(StructureTags.VILLAGE)).orElse(false)) {
                // Each reference is a packed chunk position of a chunk that holds this structure's
                // start.
                LongIterator refs = chunk.getReferencesForStructure(structure).iterator();
                while (refs.hasNext()) {
                    var startPos = new net.minecraft.world.level.ChunkPos(refs.nextLong());
                    LevelChunk startChunk = level.getChunkSource().getChunkNow(startPos.x, startPos.z);
                    if (startChunk == null) { complete = false; continue; }
                    StructureStart start = startChunk.getStartForStructure(structure);
                    if (start == null || !start.isValid()) continue;
                    // Identifies one village by structure id and start chunk, so every chunk
                    // referencing the same village builds the same key.
                    String villageMusicKey = "festival_music_v2:" + registry.getKey(structure) + ":" + startPos.toLong();
                    // If any meeting-point piece of this village already has its square key, the
                    // village key is set here so no further square is tried.
                    if (!data.visited(villageMusicKey)) {
                        for (var oldPiece : start.getPieces()) {
                            var oldBox = oldPiece.getBoundingBox();
                            // Builds the piece key from the box corners, for example
                            // "10,64,-3:20,72,5".
                            String oldKey = oldBox.minX()+","+oldBox.minY()+","+oldBox.minZ()+":"+oldBox.maxX()+","+oldBox.maxY()+","+oldBox.maxZ();
                            if (oldPiece instanceof PoolElementStructurePiece oldPool) {
                                var oldEncoded = net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement.CODEC.encodeStart(
                                        RegistryOps.create(NbtOps.INSTANCE, level.registryAccess()), oldPool.getElement())
                                        .result().orElse(new CompoundTag());
                                if (VillageFestivalSquare.isMeetingPoint(oldEncoded)
                                        && data.visited("festival_square_v1:" + oldKey)) {
                                    data.visit(villageMusicKey);
                                    break;
                                }
                            }
                        }
                    }
                    for (var piece : start.getPieces()) {
                        BoundingBox box = piece.getBoundingBox();
                        // Skips non-pool pieces and pieces wider than 48 along x or z or taller
                        // than 40.
                        if (!(piece instanceof PoolElementStructurePiece pool)
                                || box.getXSpan() > 48 || box.getZSpan() > 48 || box.getYSpan() > 40) continue;
                        String key = box.minX()+","+box.minY()+","+box.minZ()+":"+box.maxX()+","+box.maxY()+","+box.maxZ();
                        String squareKey = "festival_square_v1:" + key;
                        // A piece is fully handled once it has its own key and either its square
                        // key or the village key.
                        if (data.visited(key) && (data.visited(squareKey) || data.visited(villageMusicKey))) continue;
                        // Marks the scan incomplete when chunks around the piece are not loaded
                        // yet, so the piece is tried again later.
                        if (!areaLoaded(level, box)) { complete = false; continue; }
                        // Encodes the pool element to NBT with registry-aware ops; if encoding
                        // fails, an empty tag is used for both checks.
                        var encoded = net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement.CODEC.encodeStart(
                                        RegistryOps.create(NbtOps.INSTANCE, level.registryAccess()), pool.getElement())
                                .result().orElse(new CompoundTag());
                        // A piece with no bell that is not a meeting point gets its square key so
                        // it is not tried again. When decorate returns true, the village key is
                        // also set, which blocks squares in the other pieces. When it returns
                        // false, neither key is set and the piece is retried.
                        if (!data.visited(villageMusicKey) && !data.visited(squareKey)) {
                            BlockPos bell = VillageFestivalSquare.findBell(level, box);
                            if (bell == null && !VillageFestivalSquare.isMeetingPoint(encoded)) {
                                data.visit(squareKey);
                            } else if (VillageFestivalSquare.decorate(level, box, bell, data)) {
                                data.visit(squareKey);
                                data.visit(villageMusicKey);
                            }
                        }
                        // House decoration uses tighter limits of 24 along x or z and 32 tall;
                        // pieces over these limits skip the door search and never receive their
                        // piece key.
                        if (data.visited(key) || box.getXSpan() > 24 || box.getZSpan() > 24 || box.getYSpan() > 32) continue;
                        boolean library = VillageDecorationPlacement.isLibrary(encoded);
                        BlockPos door = null;
                        Direction outward = null;
                        // Takes the first lower door half where exactly one side reaches outside
                        // the box, and makes that side the outward direction. Doors open on both
                        // sides or on neither are passed over.
                        for (BlockPos p : BlockPos.betweenClosed(box.minX(), box.minY(), box.minZ(), box.maxX(), box.maxY(), box.maxZ())) {
                            var state = level.getBlockState(p);
                            if (!(state.getBlock() instanceof DoorBlock)
                                    || state.getValue(DoorBlock.HALF) != DoubleBlockHalf.LOWER) continue;
                            Direction axis = state.getValue(DoorBlock.FACING);
                            boolean forwardOutside = reachesOutside(level, p, axis, box);
                            boolean backwardOutside = reachesOutside(level, p, axis.getOpposite(), box);
                            if (forwardOutside != backwardOutside) {
                                door = p.immutable();
                                outward = forwardOutside ? axis : axis.getOpposite();
                                break;
                            }
                        }
                        if (door != null) {
                            BlockPos entrance = door;
                            // The non-spectator player nearest the door by squared distance is
                            // handed to the placement.
                            ServerPlayer player = level.players().stream().filter(p -> !p.isSpectator())
                                    .min(Comparator.comparingDouble(p -> p.blockPosition().distSqr(entrance))).orElse(null);
                            // With no player available, the piece key stays unset and the scan
                            // reports incomplete, so the piece is retried.
                            if (player == null) { complete = false; continue; }
                            // Seeding from the world seed XOR the packed door position gives the
                            // same random sequence for the same door.
                            RandomSource random = RandomSource.create(level.getSeed() ^ door.asLong());
                            VillageDecorationPlacement.decorate(level, player, box, door, outward, library, random, data);
                        }
                        // The piece key is set whether or not a door was found, so doorless pieces
                        // are not searched again.
                        data.visit(key);
                    }
                }
            }
        }
        return complete;
    }

    /**
     * Checks every chunk under the box widened by 9 blocks on each side; the shift by 4 floors
     * toward negative, so minX -3 gives (-12) >> 4 = -1.
     */
    private static boolean areaLoaded(ServerLevel level, BoundingBox box) {
        for (int x = (box.minX() - 9) >> 4; x <= (box.maxX() + 9) >> 4; x++) {
            for (int z = (box.minZ() - 9) >> 4; z <= (box.maxZ() + 9) >> 4; z++) {
                if (level.getChunkSource().getChunkNow(x, z) == null) return false;
            }
        }
        return true;
    }

    @SubscribeEvent public static void interact(PlayerInteractEvent.RightClickBlock event) {
        // Each right-click, block break and entity block placement on a server level passes its
        // position to preserve in that level's decoration data.
        if (event.getLevel() instanceof ServerLevel level) VillageDecorationData.get(level).preserve(event.getPos());
    }
    @SubscribeEvent public static void broken(BlockEvent.BreakEvent event) {
        if (event.getLevel() instanceof ServerLevel level) VillageDecorationData.get(level).preserve(event.getPos());
    }
    @SubscribeEvent public static void placed(BlockEvent.EntityPlaceEvent event) {
        if (event.getLevel() instanceof ServerLevel level) VillageDecorationData.get(level).preserve(event.getPos());
    }
    @SubscribeEvent public static void unload(LevelEvent.Unload event) {
        // Dropping the level's Work discards its queue and scanned set; stopping the server clears
        // every entry.
        if (event.getLevel() instanceof ServerLevel level) WORK.remove(level);
    }
    @SubscribeEvent public static void stopped(ServerStoppedEvent event) { WORK.clear(); }

    @SubscribeEvent public static void commands(RegisterCommandsEvent event) {
        // Operators at permission level 2 can run "nearby". It fails outside festival season;
        // otherwise it empties the queue and scanned set so the next cycle refills from current
        // player positions, while the data keys stay untouched.
        event.getDispatcher().register(Commands.literal("hallowdecorations")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("nearby").executes(context -> {
                    ServerPlayer player = context.getSource().getPlayerOrException();
                    ServerLevel level = player.serverLevel();
                    if (!HallowNightManager.isFestivalSeason(level)) {
                        context.getSource().sendFailure(Component.literal("Enable the HallowNight festival first. Decorations use the whole festival day."));
                        return 0;
                    }
                    Work work = WORK.computeIfAbsent(level, ignored -> new Work());
                    work.scanned.clear();
                    work.queue.clear();
                    context.getSource().sendSuccess(() -> Component.literal("Queued nearby village decorations. Previously processed houses are not restocked or duplicated."), false);
                    return 1;
                })));
    }

    // Flood-fills walkable space from one side of the door to see whether it leaves the house footprint.
    private static boolean reachesOutside(BlockGetter level, BlockPos door, Direction side, BoundingBox house) {
        // The tile next to the door must be passable, or the search ends at once. The search stays
        // on the door's level and within the radius square, and returns true at the first tile
        // outside the box footprint. A box edge more than 8 blocks away on every side can never be
        // reached.
        BlockPos first = door.relative(side);
        if (!passable(level, first)) return false;
        ArrayDeque<BlockPos> open = new ArrayDeque<>();
        Set<BlockPos> seen = new HashSet<>();
        open.add(first); seen.add(first);
        while (!open.isEmpty()) {
            BlockPos pos = open.removeFirst();
            if (pos.getX() < house.minX() || pos.getX() > house.maxX()
                    || pos.getZ() < house.minZ() || pos.getZ() > house.maxZ()) return true;
            for (Direction direction : Direction.Plane.HORIZONTAL) {
                BlockPos next = pos.relative(direction);
                if (Math.abs(next.getX() - door.getX()) <= SEARCH_RADIUS && Math.abs(next.getZ() - door.getZ()) <= SEARCH_RADIUS
                        && seen.add(next) && passable(level, next)) open.addLast(next);
            }
        }
        return false;
    }

    /**
     * Tests whether a standing spot is open. Either block being a door closes it; otherwise the
     * feet block may collide only up to an eighth of a block high, the head block must have no
     * collision, and neither may hold fluid.
     */
    private static boolean passable(BlockGetter level, BlockPos feet) {
        BlockState lower = level.getBlockState(feet);
        BlockState upper = level.getBlockState(feet.above());
        if (lower.getBlock() instanceof DoorBlock || upper.getBlock() instanceof DoorBlock) return false;
        VoxelShape lowerShape = lower.getCollisionShape(level, feet);
        return (lowerShape.isEmpty() || lowerShape.max(Direction.Axis.Y) <= 0.125)
                && upper.getCollisionShape(level, feet.above()).isEmpty()
                && lower.getFluidState().isEmpty() && upper.getFluidState().isEmpty();
    }
}
