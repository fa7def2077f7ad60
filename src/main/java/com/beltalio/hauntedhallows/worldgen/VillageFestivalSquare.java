/*
 * Builds a festival arch near a village meeting point. The arch has two stripped oak posts topped
 * by a linked pair of bunting anchors, with two jack o'lanterns and a jukebox holding a random
 * disc between them. isMeetingPoint recognises a town-centre piece in structure NBT, and findBell
 * picks the bell nearest the box centre. decorate gathers standable spots around that centre and
 * tries them nearest first in each horizontal facing. place builds one arch, undoes its own blocks
 * on any failure, and hands the positions to VillageDecorationData only on success. The random
 * source is seeded from the world seed and the centre, so a given square always gets the same disc
 * and bunting design.
 */
package com.beltalio.hauntedhallows.worldgen;

import com.beltalio.hauntedhallows.block.entity.BuntingAnchorBlockEntity;
import com.beltalio.hauntedhallows.decoration.BuntingCurve;
import com.beltalio.hauntedhallows.decoration.BuntingDesigns;
import com.beltalio.hauntedhallows.registry.ModMusicDiscs;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public final class VillageFestivalSquare {
    private VillageFestivalSquare() {
    }

    /**
     * Searches the tag tree depth-first and returns on the first compound whose location path
     * contains "/town_centers/" but not "/zombie/"; tags that are neither compound nor list return
     * false.
     */
    public static boolean isMeetingPoint(Tag tag) {
        if (tag instanceof CompoundTag compound) {
            ResourceLocation id = ResourceLocation.tryParse(compound.getString("location"));
            if (id != null && id.getPath().contains("/town_centers/") && !id.getPath().contains("/zombie/")) {
                return true;
            }
            for (String key : compound.getAllKeys()) {
                if (isMeetingPoint(compound.get(key))) {
                    return true;
                }
            }
        } else if (tag instanceof ListTag list) {
            for (Tag child : list) {
                if (isMeetingPoint(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans every block of the inclusive box; because the comparison is strict, the first bell
     * found wins among bells at equal distance.
     */
    public static BlockPos findBell(ServerLevel level, BoundingBox box) {
        BlockPos best = null;
        for (BlockPos pos : BlockPos.betweenClosed(box.minX(), box.minY(), box.minZ(),
                box.maxX(), box.maxY(), box.maxZ())) {
            if (!level.getBlockState(pos).is(Blocks.BELL)) {
                continue;
            }
            if (best == null || pos.distSqr(box.getCenter()) < best.distSqr(box.getCenter())) {
                // betweenClosed reuses one mutable position, so the winning position must be
                // copied.
                best = pos.immutable();
            }
        }
        return best;
    }

    public static boolean decorate(ServerLevel level, BoundingBox box, BlockPos bell, VillageDecorationData data) {
        BlockPos center = bell == null ? box.getCenter() : bell;
        List<BlockPos> candidates = new ArrayList<>();
        // Searches the box grown by 4 horizontally, 3 down and 2 up, keeping a ring 3 to 10 blocks
        // out (squared 9 to 100) and within 6 blocks vertically; an offset of 5 east and 4 north
        // (41) is kept, while 2 and 2 (8) is skipped.
        for (BlockPos p : BlockPos.betweenClosed(box.minX() - 4, box.minY() - 3, box.minZ() - 4,
                box.maxX() + 4, box.maxY() + 2, box.maxZ() + 4)) {
            if (horizontalDistanceSquared(p, center) > 100 || Math.abs(p.getY() - center.getY()) > 6
                    || horizontalDistanceSquared(p, center) < 9) {
                continue;
            }
            // An existing jukebox means the square has already been decorated.
            if (level.getBlockState(p).is(Blocks.JUKEBOX)) {
                return true;
            }
            if (ground(level, p)) {
                candidates.add(p.immutable());
            }
        }
        // Orders candidates by 3D squared distance to the centre, breaking ties by packed position
        // so the order never depends on iteration order.
        candidates.sort(Comparator.<BlockPos>comparingDouble(candidate -> candidate.distSqr(center))
                .thenComparingLong(BlockPos::asLong));
        // XORs the world seed, the packed centre and a fixed constant, so the same world and
        // square always draw the same disc and design.
        RandomSource random = RandomSource.create(level.getSeed() ^ center.asLong() ^ 0x48414c4c4f57534cL);
        BlockState anchor = VillageDecorationPlacement.modBlock("bunting_anchor").defaultBlockState();
        // Without a horizontal facing property the anchor cannot be oriented, so nothing is
        // placed.
        if (!anchor.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
            return false;
        }
        for (BlockPos base : candidates) {
            for (Direction front : Direction.Plane.HORIZONTAL) {
                // The first candidate and facing that both fit and build successfully ends the
                // search; a failed place has already removed its own blocks.
                if (!fits(level, base, front, center) || !place(level, base, front, anchor, random, data)) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Uses long arithmetic so coordinate differences are squared without int overflow.
     */
    private static long horizontalDistanceSquared(BlockPos a, BlockPos b) {
        long dx = a.getX() - b.getX();
        long dz = a.getZ() - b.getZ();
        return dx * dx + dz * dz;
    }

    private static boolean empty(BlockGetter level, BlockPos p) {
        return !level.isOutsideBuildHeight(p) && level.getBlockState(p).isAir() && level.getFluidState(p).isEmpty();
    }

    /**
     * A standable spot is empty and has a sturdy top face below it that is neither dirt path nor
     * farmland, and it is not near a door according to VillageDecorationPlacement.
     */
    private static boolean ground(BlockGetter level, BlockPos p) {
        BlockState floor = level.getBlockState(p.below());
        return empty(level, p) && !floor.is(Blocks.DIRT_PATH) && !floor.is(Blocks.FARMLAND)
                && floor.isFaceSturdy(level, p.below(), Direction.UP)
                && !VillageDecorationPlacement.nearDoor(level, p);
    }

    /**
     * Checks a footprint 5 wide (offsets -2 to 2 along the clockwise side) and 2 deep (the base
     * row and one behind it), 10 feet in all; each foot must be at least 2 blocks from the centre
     * horizontally, have 4 empty blocks from its level upward, and be standable ground.
     */
    private static boolean fits(BlockGetter level, BlockPos base, Direction front, BlockPos center) {
        Direction right = front.getClockWise();
        for (int across = -2; across <= 2; across++) {
            for (int depth = 0; depth <= 1; depth++) {
                BlockPos foot = base.relative(right, across).relative(front.getOpposite(), depth);
                if (horizontalDistanceSquared(foot, center) < 4) {
                    return false;
                }
                for (int y = 0; y <= 3; y++) {
                    if (!empty(level, foot.above(y))) {
                        return false;
                    }
                }
                if (!ground(level, foot)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Places posts, then anchors, then links the anchors, then the lanterns, then the jukebox;
     * every placed position is recorded so that any failure can roll back all of them.
     */
    private static boolean place(ServerLevel level, BlockPos base, Direction front, BlockState anchor,
                                 RandomSource random, VillageDecorationData data) {
        Direction right = front.getClockWise();
        List<BlockPos> changed = new ArrayList<>();
        for (int sign : new int[]{-1, 1}) {
            // Posts stand at offsets -2 and +2, one block behind the base row, each 3 blocks tall.
            BlockPos post = base.relative(right, sign * 2).relative(front.getOpposite());
            for (int y = 0; y < 3; y++) {
                if (!put(level, post.above(y), Blocks.STRIPPED_OAK_LOG.defaultBlockState(), changed)) {
                    rollback(level, changed);
                    return false;
                }
            }
        }
        // The anchors sit on the base row at height 2, in front of the top block of each post,
        // facing front.
        BlockPos leftAnchor = base.relative(right, -2).above(2);
        BlockPos rightAnchor = base.relative(right, 2).above(2);
        BlockState facingAnchor = anchor.setValue(BlockStateProperties.HORIZONTAL_FACING, front);
        if (!put(level, leftAnchor, facingAnchor, changed) || !put(level, rightAnchor, facingAnchor, changed)) {
            rollback(level, changed);
            return false;
        }
        // Both block entities must be bunting anchors, and connectPair must report success; the
        // design count comes from the icon count between the two attachment points.
        if (level.getBlockEntity(leftAnchor) instanceof BuntingAnchorBlockEntity first
                && level.getBlockEntity(rightAnchor) instanceof BuntingAnchorBlockEntity last
                && BuntingAnchorBlockEntity.connectPair(first, true, last, false,
                UUID.randomUUID(), BuntingDesigns.choose(random, BuntingCurve.iconCount(
                        BuntingCurve.attachment(leftAnchor, front, true),
                        BuntingCurve.attachment(rightAnchor, front, false))))) {
            for (int sign : new int[]{-1, 1}) {
                // Lanterns go at offsets -1 and +1 on the base row, leaving the base spot between
                // them for the jukebox.
                BlockPos pumpkin = base.relative(right, sign);
                if (!put(level, pumpkin, Blocks.JACK_O_LANTERN.defaultBlockState()
                        .setValue(BlockStateProperties.HORIZONTAL_FACING, front), changed)) {
                    rollback(level, changed);
                    return false;
                }
            }
            if (!put(level, base, Blocks.JUKEBOX.defaultBlockState(), changed)
                    || !(level.getBlockEntity(base) instanceof JukeboxBlockEntity jukebox)) {
                rollback(level, changed);
                return false;
            }
            jukebox.setTheItem(ModMusicDiscs.randomDisc(random));
            jukebox.getPersistentData().putInt("HauntedHallowsPlaybackDelay", 2);
            // After the disc is inserted, the block state's HAS_RECORD flag is set to true as
            // well.
            level.setBlock(base, level.getBlockState(base).setValue(JukeboxBlock.HAS_RECORD, true), Block.UPDATE_ALL);
            // Positions are only remembered once the whole arch is built.
            data.remember(level, changed);
            return true;
        }
        rollback(level, changed);
        return false;
    }

    /**
     * A position is recorded only after the block is actually set, so rollback clears only blocks
     * this call placed.
     */
    private static boolean put(ServerLevel level, BlockPos p, BlockState state, List<BlockPos> changed) {
        if (!VillageDecorationPlacement.empty(level, p) || !state.canSurvive(level, p)
                || !level.setBlock(p, state, Block.UPDATE_ALL)) {
            return false;
        }
        changed.add(p.immutable());
        return true;
    }

    /**
     * Disconnects every anchor first so the bunting link is broken before any block is removed,
     * then clears positions in reverse placement order. It sets air with the client and
     * known-shape flags only, without the neighbour-update flag.
     */
    private static void rollback(ServerLevel level, List<BlockPos> changed) {
        for (BlockPos p : changed) {
            if (level.getBlockEntity(p) instanceof BuntingAnchorBlockEntity anchor) {
                anchor.disconnect();
            }
        }
        for (int i = changed.size() - 1; i >= 0; i--) {
            BlockPos p = changed.get(i);
            level.removeBlockEntity(p);
            level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
        }
    }
}
