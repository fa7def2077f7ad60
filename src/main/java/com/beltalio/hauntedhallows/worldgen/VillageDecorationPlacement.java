/*
 * Places seasonal decorations around a village house door on the server, working from the door
 * position, the house bounding box and the outward direction. decorate is the entry point: it
 * gathers standing spots in front of the door, may fill one treat bowl, then calls the bunting,
 * wall, pumpkin, ghost-lantern and ground-piece steps in a fixed order. The placement helpers that
 * decorate calls only write into cells that pass empty, so earlier steps claim space that later
 * ones then skip. Each successful placement is passed to data.remember, and two-block pieces and
 * bunting anchor pairs are cleared again if their second block cannot be set.
 */
package com.beltalio.hauntedhallows.worldgen;

import com.beltalio.hauntedhallows.block.entity.BuntingAnchorBlockEntity;
import com.beltalio.hauntedhallows.block.entity.SpookyWallDecalBlockEntity;
import com.beltalio.hauntedhallows.block.entity.TreatBowlBlockEntity;
import com.beltalio.hauntedhallows.decoration.BuntingCurve;
import com.beltalio.hauntedhallows.decoration.BuntingDesigns;
import com.beltalio.hauntedhallows.festival.TreatRewards;
import com.beltalio.hauntedhallows.registry.ModMusicDiscs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.CarvedPumpkinBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.SkullBlock;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Holds only static helpers; the private constructor keeps it from being instantiated.
 */
public final class VillageDecorationPlacement {
    private VillageDecorationPlacement() { }

    /**
     * Resolves a block by path under the hauntedhallows namespace; hasBowlNearby treats a result
     * equal to Blocks.f_50016_ as the block being absent.
     */
    public static Block modBlock(String path) {
        return BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation("hauntedhallows", path));
    }

    /**
     * Searches a tag tree depth-first: a compound matches if the id parsed from its location
     * string has a path containing library or librarian, otherwise each of its values is searched;
     * a list is searched element by element, and any other tag kind gives false.
     */
    public static boolean isLibrary(Tag value) {
        if (value instanceof CompoundTag compound) {
            // The null check guards the parse result, so a location that yields no id falls
            // through to the search of the compound's children.
            ResourceLocation id = ResourceLocation.m_135820_(compound.m_128461_("location"));
            if (id != null && (id.m_135815_().contains("library") || id.m_135815_().contains("librarian"))) return true;
            for (String key : compound.m_128431_()) {
                if (isLibrary(compound.m_128423_(key))) return true;
            }
        } else if (value instanceof ListTag list) {
            for (Tag child : list) if (isLibrary(child)) return true;
        }
        return false;
    }

    /**
     * All four checks must hold: the position fails m_151570_, passes m_46805_, and both its block
     * state and its fluid state pass their emptiness checks.
     */
    public static boolean empty(ServerLevel level, BlockPos position) {
        return !level.m_151570_(position)
            && level.m_46805_(position)
            && level.m_8055_(position).m_60795_()
            && level.m_6425_(position).m_76178_();
    }

    /**
     * A spot is usable ground when the cell itself passes empty, the block below is neither of the
     * two excluded blocks, and that block passes m_60783_ on its upward face.
     */
    public static boolean safeGround(ServerLevel level, BlockPos position) {
        BlockState support = level.m_8055_(position.m_7495_());
        return empty(level, position) && !support.m_60713_(Blocks.f_152481_) && !support.m_60713_(Blocks.f_50093_)
            && support.m_60783_(level, position.m_7495_(), Direction.UP);
    }

    /**
     * Checks the 3x3x3 cube centred on center, 27 cells, so a door on any side, diagonal or one
     * level up or down counts.
     */
    public static boolean nearDoor(BlockGetter level, BlockPos center) {
        for (BlockPos checked : BlockPos.m_121940_(center.m_7918_(-1, -1, -1), center.m_7918_(1, 1, 1))) {
            if (level.m_8055_(checked).m_60734_() instanceof DoorBlock) return true;
        }
        return false;
    }

    /**
     * Nothing is written unless the state fails m_60795_, the cell passes empty and the state
     * passes m_60710_ there; the result is then whatever m_7731_ returns.
     */
    private static boolean put(ServerLevel level, BlockPos position, BlockState state) {
        return !state.m_60795_() && empty(level, position) && state.m_60710_(level, position)
            && level.m_7731_(position, state, 3);
    }

    /**
     * Applies the direction to whichever of the two properties the state has, leaving states with
     * neither unchanged.
     */
    private static BlockState facing(BlockState state, Direction direction) {
        if (state.m_61138_(BlockStateProperties.f_61374_)) {
            state = state.m_61124_(BlockStateProperties.f_61374_, direction);
        }
        if (state.m_61138_(BlockStateProperties.f_61390_)) {
            // Maps the direction onto a 16-step rotation value: NORTH 0, EAST 4, SOUTH 8, and any
            // other direction, including vertical ones, 12.
            int rotation = switch (direction) {
                case NORTH -> 0;
                case EAST -> 4;
                case SOUTH -> 8;
                default -> 12;
            };
            state = state.m_61124_(BlockStateProperties.f_61390_, rotation);
        }
        return state;
    }

    /**
     * Places a two-block piece: the state must carry the f_61401_ half property, and both the cell
     * and the one above must pass empty before anything is written.
     */
    private static boolean tall(ServerLevel level, BlockPos position, BlockState state, VillageDecorationData data) {
        if (state.m_60795_() || !state.m_61138_(BlockStateProperties.f_61401_)
            || !empty(level, position) || !empty(level, position.m_7494_()) || !state.m_60710_(level, position)) {
            return false;
        }
        BlockState upper = state.m_61124_(BlockStateProperties.f_61401_, DoubleBlockHalf.UPPER);
        if (!level.m_7731_(position, state, 18)) return false;
        // If the upper half fails, the lower half is removed again (m_46747_, then reset to the
        // default state of Blocks.f_50016_) so no lone half remains and nothing is remembered.
        if (!level.m_7731_(position.m_7494_(), upper, 18)) {
            level.m_46747_(position);
            level.m_7731_(position, Blocks.f_50016_.m_49966_(), 18);
            return false;
        }
        data.remember(level, List.of(position, position.m_7494_()));
        return true;
    }

    /**
     * Wraps put for one-block pieces; a wall decal entity gets its design chosen right after
     * placement, before the position is remembered.
     */
    private static boolean single(ServerLevel level, BlockPos position, BlockState state, VillageDecorationData data) {
        if (!put(level, position, state)) return false;
        if (level.m_7702_(position) instanceof SpookyWallDecalBlockEntity decal) decal.chooseDesignIfNeeded();
        data.remember(level, List.of(position));
        return true;
    }

    /**
     * Runs each decoration step once for one door; the order matters because each step only fills
     * cells still empty after the ones before it.
     */
    public static void decorate(
        ServerLevel level,
        ServerPlayer player,
        BoundingBox house,
        BlockPos door,
        Direction outward,
        boolean library,
        RandomSource random,
        VillageDecorationData data
    ) {
        Direction side = outward.m_122427_();
        List<BlockPos> front = new ArrayList<>();
        // Scans both sides of the door, 2 to 5 blocks along side and 1 to 3 blocks outward, giving
        // 2x4x3 = 24 base cells.
        for (int lateral : new int[]{-1, 1}) {
            for (int side_step = 2; side_step <= 5; side_step++) {
                for (int depth = 1; depth <= 3; depth++) {
                    BlockPos base = door.m_5484_(side, lateral * side_step).m_5484_(outward, depth);
                    // Heights are tried in the order 0, -1, +1 and the first that qualifies wins,
                    // so each base cell adds at most one spot with room for two blocks and no door
                    // within one block.
                    for (int vertical : new int[]{0, -1, 1}) {
                        BlockPos feet = base.m_6630_(vertical);
                        if (safeGround(level, feet) && empty(level, feet.m_7494_()) && !nearDoor(level, feet)) {
                            front.add(feet);
                            break;
                        }
                    }
                }
            }
        }
        // Seeding java.util.Random from the RandomSource ties the shuffle order to that source.
        Collections.shuffle(front, new Random(random.m_188505_()));
        // At most one treat bowl, only for library houses with no bowl already near the door;
        // candidates are sorted ascending by m_123331_ against the door so the first that accepts
        // the bowl wins.
        if (library && !hasBowlNearby(level, door)) {
            front.sort(Comparator.comparingDouble(position -> position.m_123331_(door)));
            for (BlockPos position : front) {
                BlockState state = facing(modBlock("treat_bowl").m_49966_(), outward);
                // The variant property is looked up by name, and its value is drawn from 1 to 3
                // afresh for each candidate tried.
                for (var property : state.m_61147_()) {
                    if (property.m_61708_().equals("variant") && property instanceof IntegerProperty variant) {
                        state = state.m_61124_(variant, 1 + random.m_188503_(3));
                    }
                }
                if (!put(level, position, state)) continue;
                if (level.m_7702_(position) instanceof TreatBowlBlockEntity bowl) {
                    // The bowl is filled with the stacks from twelve separate TreatRewards.roll
                    // calls at the bowl's position.
                    for (int rolls = 0; rolls < 12; rolls++) {
                        for (ItemStack stack : TreatRewards.roll(
                            level, player, Vec3.m_82512_(position), TreatRewards.DOORBELL
                        )) {
                            bowl.insert(stack, stack.m_41613_());
                        }
                    }
                }
                data.remember(level, List.of(position));
                break;
            }
        }
        bunting(level, door, outward, house, data, random);
        wallDecor(level, door, outward, house, data, false);
        pumpkins(level, front, door, outward, side, random, data);
        hangingGhosts(level, door, outward, house, data);
        // Four ground pieces are each tried once in shuffled order: 0 scarecrow, 1 lit candles, 2
        // gravestone, 3 a skull of one of two kinds.
        List<Integer> choices = new ArrayList<>(List.of(0, 1, 2, 3));
        Collections.shuffle(choices, new Random(random.m_188505_()));
        // front is reshuffled here because the bowl step may have sorted it, and ground pieces
        // should not crowd the door.
        Collections.shuffle(front, new Random(random.m_188505_()));
        for (int choice : choices) {
            BlockState state = switch (choice) {
                case 0 -> facing(modBlock("scarecrow_decoration").m_49966_(), outward);
                // Candle count is 2 + nextInt(2), so 2 or 3.
                case 1 -> Blocks.f_152484_.m_49966_()
                    .m_61124_(CandleBlock.f_152790_, 2 + random.m_188503_(2))
                    .m_61124_(CandleBlock.f_152791_, true);
                case 2 -> facing(modBlock("smooth_stone_gravestone").m_49966_(), outward);
                default -> ((random.m_188499_() ? Blocks.f_50310_ : Blocks.f_50314_)
                    .m_49966_().m_61124_(SkullBlock.f_56314_, random.m_188503_(16)));
            };
            for (BlockPos position : front) {
                // Spots are rechecked because earlier steps may have filled them or the cell
                // above; only the scarecrow needs the two-block path.
                if (!safeGround(level, position) || !empty(level, position.m_7494_())) continue;
                boolean placed = choice == 0
                    ? tall(level, position, state, data)
                    : single(level, position, state, data);
                if (placed) break;
            }
        }
        // The second wall pass runs last, after every ground piece, and places Blocks.f_50033_
        // instead of decals.
        wallDecor(level, door, outward, house, data, true);
    }

    /**
     * Places up to two pumpkins on a private copy of the spots, sorted ascending by m_123331_
     * against the door, so the shared front order is not changed.
     */
    private static void pumpkins(
        ServerLevel level,
        List<BlockPos> choices,
        BlockPos door,
        Direction outward,
        Direction side,
        RandomSource random,
        VillageDecorationData data
    ) {
        List<BlockPos> ordered = new ArrayList<>(choices);
        ordered.sort(Comparator.comparingDouble(position -> position.m_123331_(door)));
        for (int choice = 0; choice < 2; choice++) {
            // The first pumpkin aims for the -1 side of the door and the second for the +1 side.
            int wanted = choice == 0 ? -1 : 1;
            // The first is always the facing carved block; the second is that same block or
            // Blocks.f_50133_ on a coin flip.
            BlockState state = choice == 0 || random.m_188499_()
                ? Blocks.f_50144_.m_49966_()
                    .m_61124_(CarvedPumpkinBlock.f_51367_, outward)
                : Blocks.f_50133_.m_49966_();
            boolean placed = false;
            for (int pass = 0; pass < 2 && !placed; pass++) {
                for (BlockPos candidate : ordered) {
                    // The sign of the offset's projection onto side tells which side a spot is on:
                    // with side stepping +1 in x, a spot 3 blocks toward -x gives -3, so -1; a
                    // spot in line with the door gives 0 and matches no side.
                    int lateral = Integer.signum(
                        (candidate.m_123341_() - door.m_123341_()) * side.m_122429_()
                            + (candidate.m_123343_() - door.m_123343_()) * side.m_122431_()
                    );
                    // Pass 0 keeps to the wanted side; pass 1 accepts any side, so a pumpkin is
                    // still placed if only one side has room.
                    if (pass == 0 && lateral != wanted) continue;
                    if (safeGround(level, candidate) && empty(level, candidate.m_7494_())
                        && single(level, candidate, state, data)) {
                        placed = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Collects wall slots beside the door and fills at most two of them with either decals or,
     * when gameplay is set, Blocks.f_50033_.
     */
    private static void wallDecor(
        ServerLevel level,
        BlockPos door,
        Direction outward,
        BoundingBox box,
        VillageDecorationData data,
        boolean gameplay
    ) {
        Direction side = outward.m_122427_();
        List<BlockPos> slots = new ArrayList<>();
        // Height order decides priority, since slots are filled in collection order: decals favour
        // low spots, the gameplay pass favours 3 then 4.
        int[] heights = gameplay ? new int[]{3, 4, 2} : new int[]{1, 2, 3};
        for (int height : heights) {
            for (int distance = 2; distance <= 6; distance++) {
                for (int lateral : new int[]{-1, 1}) {
                    // Each slot sits one block outward from the door's plane, 2 to 6 blocks to
                    // either side, and its support is the block straight back toward the house.
                    BlockPos position = door.m_5484_(side, lateral * distance).m_121945_(outward).m_6630_(height);
                    BlockPos support = position.m_121945_(outward.m_122424_());
                    // The support must lie inside the house box and pass m_60783_ on its outward
                    // face, so pieces hang only on the house's own wall.
                    if (box.m_71051_(support) && !nearDoor(level, position)
                        && level.m_8055_(support).m_60783_(level, support, outward)) {
                        slots.add(position);
                    }
                }
            }
        }
        int count = 0;
        BlockState state = gameplay
            ? Blocks.f_50033_.m_49966_()
            : facing(modBlock("spooky_wall_decal").m_49966_(), outward);
        for (BlockPos position : slots) {
            // The counter only rises after a successful single call, so failed slots do not use up
            // the two-piece limit.
            if (single(level, position, state, data) && ++count >= 2) break;
        }
    }

    /**
     * Scans a 13 by 6 by 13 box around the door, from 2 below to 3 above, for an existing treat
     * bowl.
     */
    private static boolean hasBowlNearby(ServerLevel level, BlockPos door) {
        Block bowl = modBlock("treat_bowl");
        // An unregistered bowl counts as present so none gets placed.
        if (bowl == Blocks.f_50016_) return true;
        for (BlockPos position : BlockPos.m_121940_(door.m_7918_(-6, -2, -6), door.m_7918_(6, 3, 6))) {
            if (level.m_8055_(position).m_60713_(bowl)) return true;
        }
        return false;
    }

    /**
     * Hangs at most one ghost lantern on each side of the door, under a ceiling found inside the
     * house box.
     */
    private static void hangingGhosts(
        ServerLevel level,
        BlockPos door,
        Direction outward,
        BoundingBox box,
        VillageDecorationData data
    ) {
        BlockState state = facing(modBlock("ghost_sheet_lantern").m_49966_(), outward);
        // The lantern is skipped when its state lacks the f_61435_ property, which it is then set
        // to true.
        if (!state.m_61138_(BlockStateProperties.f_61435_)) return;
        state = state.m_61124_(BlockStateProperties.f_61435_, true);
        Direction side = outward.m_122427_();
        for (int lateral : new int[]{-1, 1}) {
            boolean placed = false;
            for (int distance = 2; distance <= 4 && !placed; distance++) {
                for (int depth = 1; depth <= 2 && !placed; depth++) {
                    // Candidates are tried nearest first along side, then outward, then upward
                    // from 3 to 7, and the first success ends the search for that side.
                    for (int height = 3; height <= 7 && !placed; height++) {
                        BlockPos ceiling = door.m_5484_(side, lateral * distance)
                            .m_5484_(outward, depth).m_6630_(height);
                        if (!box.m_71051_(ceiling)
                            || !level.m_8055_(ceiling).m_60783_(level, ceiling, Direction.DOWN)) {
                            continue;
                        }
                        // The lantern's lower half goes two below the ceiling, so its upper half
                        // sits directly under it; the cell below must stay empty so the lantern
                        // hangs free.
                        BlockPos lower = ceiling.m_6625_(2);
                        if (!nearDoor(level, lower) && empty(level, lower.m_7495_())) {
                            placed = tall(level, lower, state, data);
                        }
                    }
                }
            }
        }
    }

    /**
     * Strings up to two bunting runs between anchor pairs one block outward from the door's plane,
     * with spans given as offsets along right.
     */
    private static void bunting(
        ServerLevel level,
        BlockPos door,
        Direction outward,
        BoundingBox box,
        VillageDecorationData data,
        RandomSource random
    ) {
        Direction right = outward.m_122428_();
        BlockState anchor = facing(modBlock("bunting_anchor").m_49966_(), outward);
        if (anchor.m_60795_()) return;
        List<int[]> spans = new ArrayList<>();
        // Six preferred spans come first, then every span of width 6 down to 2 inside -6..6:
        // 7+8+9+10+11 = 45 more, 51 in total.
        Collections.addAll(spans, new int[][]{{-4, -1}, {1, 4}, {-3, 0}, {0, 3}, {-2, 2}, {-1, 1}});
        for (int width = 6; width >= 2; width--) {
            for (int left = -6; left + width <= 6; left++) spans.add(new int[]{left, left + width});
        }
        List<int[]> used = new ArrayList<>();
        for (int[] span : spans) {
            if (used.size() >= 2) return;
            // Spans are closed ranges, so sharing an end offset counts as overlap: {-4,-1} and
            // {1,4} can both be used, {-3,0} after {-4,-1} cannot.
            if (used.stream().anyMatch(other -> span[0] <= other[1] && span[1] >= other[0])) continue;
            for (int height : new int[]{3, 4, 2}) {
                BlockPos leftPost = door.m_5484_(right, span[0]).m_121945_(outward).m_6630_(height);
                BlockPos rightPost = door.m_5484_(right, span[1]).m_121945_(outward).m_6630_(height);
                // Both posts need their backing block inside the house box, empty cells and a
                // passing m_60710_ check before any ray or placement work is done.
                if (!box.m_71051_(leftPost.m_121945_(outward.m_122424_()))
                    || !box.m_71051_(rightPost.m_121945_(outward.m_122424_()))
                    || !empty(level, leftPost) || !empty(level, rightPost)
                    || !anchor.m_60710_(level, leftPost) || !anchor.m_60710_(level, rightPost)) continue;
                Vec3 left = BuntingCurve.attachment(leftPost, outward, true);
                Vec3 rightPoint = BuntingCurve.attachment(rightPost, outward, false);
                // The curve between the two attachment points must be in range and unobstructed
                // before the first anchor is placed.
                if (!BuntingCurve.inRange(left, rightPoint) || !clearCurve(level, left, rightPoint)
                    || !put(level, leftPost, anchor)) continue;
                // If the second anchor fails, the first is removed so no unpaired anchor is left.
                if (!put(level, rightPost, anchor)) {
                    level.m_46747_(leftPost);
                    level.m_7731_(leftPost, Blocks.f_50016_.m_49966_(), 18);
                    continue;
                }
                // Both anchors must carry block entities and connectPair must succeed; the pair
                // shares a fresh random id and a design chosen for the curve's icon count.
                if (level.m_7702_(leftPost) instanceof BuntingAnchorBlockEntity first
                    && level.m_7702_(rightPost) instanceof BuntingAnchorBlockEntity second
                    && BuntingAnchorBlockEntity.connectPair(
                        first, true, second, false, UUID.randomUUID(),
                        BuntingDesigns.choose(
                            random, BuntingCurve.iconCount(left, rightPoint)
                        )
                    )) {
                    data.remember(level, List.of(leftPost, rightPost));
                    used.add(span);
                    break;
                }
                // Any failed link removes both anchors and lets the next height be tried.
                level.m_46747_(leftPost);
                level.m_46747_(rightPost);
                level.m_7731_(leftPost, Blocks.f_50016_.m_49966_(), 18);
                level.m_7731_(rightPost, Blocks.f_50016_.m_49966_(), 18);
            }
        }
    }

    /**
     * Samples the bunting curve in SEGMENTS steps and checks the straight segment between each
     * pair of consecutive samples.
     */
    private static boolean clearCurve(ServerLevel level, Vec3 first, Vec3 last) {
        Vec3 previous = first;
        for (int sample = 1; sample <= BuntingCurve.SEGMENTS; sample++) {
            Vec3 point = BuntingCurve.point(first, last, sample / (double) BuntingCurve.SEGMENTS);
            // Each sample's block position must pass m_46805_, the same check used by empty.
            if (!level.m_46805_(BlockPos.m_274446_(point))) return false;
            var hit = level.m_45547_(new ClipContext(
                previous, point, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, null
            ));
            // Any hit other than MISS, against block colliders or any fluid, rejects the whole
            // span.
            if (hit.m_6662_() != HitResult.Type.MISS) return false;
            previous = point;
        }
        return true;
    }

    private static void jukebox(
        ServerLevel level,
        BlockPos door,
        BoundingBox box,
        VillageDecorationData data
    ) {
        for (BlockPos checked : BlockPos.m_121976_(box.m_162395_(), box.m_162396_(), box.m_162398_(), box.m_162399_(), box.m_162400_(), box.m_162401_())) {
            if (level.m_8055_(checked).m_60713_(Blocks.f_50131_)) return;
        }
        for (BlockPos candidate : BlockPos.m_121976_(
            box.m_162395_() + 1, door.m_123342_(), box.m_162398_() + 1, box.m_162399_() - 1, door.m_123342_(), box.m_162401_() - 1
        )) {
            if (candidate.m_123331_(door) < 9 || nearDoor(level, candidate) || !safeGround(level, candidate)
                || !empty(level, candidate.m_7494_()) || level.m_45527_(candidate)) continue;
            boolean wallX = level.m_8055_(candidate.m_122029_()).m_60804_(level, candidate.m_122029_())
                || level.m_8055_(candidate.m_122024_()).m_60804_(level, candidate.m_122024_());
            boolean wallZ = level.m_8055_(candidate.m_122012_()).m_60804_(level, candidate.m_122012_())
                || level.m_8055_(candidate.m_122019_()).m_60804_(level, candidate.m_122019_());
            if (!wallX || !wallZ) continue;
            BlockPos target = candidate.m_7949_();
            if (!level.m_7731_(target, Blocks.f_50131_.m_49966_(), 3)) continue;
            if (level.m_7702_(target) instanceof JukeboxBlockEntity jukebox) {
                jukebox.m_272287_(ModMusicDiscs.randomDisc(level.f_46441_));
                data.remember(level, List.of(target));
                return;
            }
            level.m_7731_(target, Blocks.f_50016_.m_49966_(), 3);
        }
    }
}
