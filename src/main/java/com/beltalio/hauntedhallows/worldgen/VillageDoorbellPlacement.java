/*
 * Picks a spot for a doorbell beside a house door and returns it as a Placement, or null when no
 * spot fits. First it finds the door's outward side, using flood fills that allow one-block steps
 * and falling back on the distance to the house edge. It gives up if a doorbell is already near
 * the door. Otherwise it searches the wall beside the door frame for a sturdy face inside the
 * house with air in front of it.
 */
package com.beltalio.hauntedhallows.worldgen;

import com.beltalio.hauntedhallows.block.DoorbellBlock;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class VillageDoorbellPlacement {
    /**
     * Limits each flood fill to blocks within 8 of the door along x and z.
     */
    private static final int SEARCH_RADIUS = 8;

    /**
     * Holds the block where the bell goes and the outward direction it faces.
     */
    public record Placement(BlockPos pos, Direction facing) {}

    private VillageDoorbellPlacement() {}

    public static Placement plan(BlockGetter level, BlockPos door, BoundingBox house) {
        BlockState state = level.getBlockState(door);
        // Only the lower half of a door is accepted.
        if (!(state.getBlock() instanceof DoorBlock)
                || state.getValue(DoorBlock.HALF) != DoubleBlockHalf.LOWER) return null;
        Direction axis = state.getValue(DoorBlock.FACING);
        boolean forwardOutside = reachesOutside(level, door, axis, house);
        boolean backwardOutside = reachesOutside(level, door, axis.getOpposite(), house);
        Direction outward;
        // If exactly one side reaches outside, that side is outward.
        if (forwardOutside != backwardOutside) {
            outward = forwardOutside ? axis : axis.getOpposite();
        } else {
            int forwardEdge = distanceToEdge(door, axis, house);
            int backwardEdge = distanceToEdge(door, axis.getOpposite(), house);
            // Otherwise the nearer box edge decides. A tie gives null, as does the case where
            // neither side reaches outside and the nearer edge is more than 2 away. Example: minZ
            // 8, maxZ 20, door at z 10 facing north: edges are 2 and 10, so north is outward.
            if (forwardEdge == backwardEdge
                    || (!forwardOutside && Math.min(forwardEdge, backwardEdge) > 2)) return null;
            outward = forwardEdge < backwardEdge ? axis : axis.getOpposite();
        }
        Direction right = outward.getClockWise();
        // Any doorbell in the 7 by 3 by 7 region from door level up two blocks cancels the
        // placement.
        for (BlockPos nearby : BlockPos.betweenClosed(door.offset(-3, 0, -3), door.offset(3, 2, 3))) {
            if (level.getBlockState(nearby).getBlock() instanceof DoorbellBlock) return null;
        }
        // Tries the door's own plane first, then one block outward, then one inward; within each,
        // distances 1 to 3, right side before left.
        for (int depth : new int[] {0, 1, -1}) {
            for (int distance = 1; distance <= 3; distance++) for (Direction side : new Direction[]{right, right.getOpposite()}) {
                BlockPos frame = door;
                // Steps over up to two neighbouring lower door halves on the same axis, so
                // distance is counted from the far end of a double door.
                for (int i = 0; i < 2; i++) {
                    BlockState beside = level.getBlockState(frame.relative(side));
                    if (beside.getBlock() instanceof DoorBlock
                            && beside.getValue(DoorBlock.HALF) == DoubleBlockHalf.LOWER
                            && beside.getValue(DoorBlock.FACING).getAxis() == axis.getAxis()) {
                        frame = frame.relative(side);
                    } else break;
                }
                // Prefers one block above the door base, then the base, then two above.
                for (int height : new int[] {1, 0, 2}) {
                    BlockPos support = frame.relative(side, distance).relative(outward, depth).above(height);
                    BlockPos bell = support.relative(outward);
                    // The support must lie inside the house and present a sturdy face outward, and
                    // the bell cell in front of it must be air.
                    if (house.isInside(support) && level.getBlockState(bell).isAir()
                            && level.getBlockState(support).isFaceSturdy(level, support, outward)) {
                        return new Placement(bell.immutable(), outward);
                    }
                }
            }
        }
        return null;
    }

    private static int distanceToEdge(BlockPos pos, Direction side, BoundingBox box) {
        // Counts the blocks from pos to the box edge in that direction; vertical directions give
        // Integer.MAX_VALUE.
        return switch (side) {
            case NORTH -> pos.getZ() - box.minZ();
            case SOUTH -> box.maxZ() - pos.getZ();
            case WEST -> pos.getX() - box.minX();
            case EAST -> box.maxX() - pos.getX();
            default -> Integer.MAX_VALUE;
        };
    }

    // Flood-fills walkable space (allowing one-block steps) from one side of the door to see whether it leaves the house footprint.
    private static boolean reachesOutside(BlockGetter level, BlockPos door, Direction side, BoundingBox house) {
        // Unlike a flat fill, it starts from up to three heights beside the door and lets each
        // step rise or fall one block, while staying within one block of door height.
        ArrayDeque<BlockPos> open = new ArrayDeque<>();
        Set<BlockPos> seen = new HashSet<>();
        BlockPos first = door.relative(side);
        for (int dy : new int[] {0, 1, -1}) {
            BlockPos start = first.offset(0, dy, 0);
            if (passable(level, start) && seen.add(start)) open.add(start);
        }
        while (!open.isEmpty()) {
            BlockPos pos = open.removeFirst();
            if (pos.getX() < house.minX() || pos.getX() > house.maxX()
                    || pos.getZ() < house.minZ() || pos.getZ() > house.maxZ()) return true;
            for (Direction direction : Direction.Plane.HORIZONTAL) for (int dy : new int[] {0, 1, -1}) {
                BlockPos next = pos.relative(direction).offset(0, dy, 0);
                if (Math.abs(next.getX() - door.getX()) <= SEARCH_RADIUS
                        && Math.abs(next.getZ() - door.getZ()) <= SEARCH_RADIUS
                        && next.getY() >= door.getY() - 1 && next.getY() <= door.getY() + 1
                        && seen.add(next) && passable(level, next)) open.addLast(next);
            }
        }
        return false;
    }

    /**
     * Either block being a door closes the spot; otherwise the feet block may collide only up to
     * an eighth of a block high, the head block must have no collision, and neither may hold
     * fluid.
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
