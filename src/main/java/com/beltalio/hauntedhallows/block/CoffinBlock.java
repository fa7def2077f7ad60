package com.beltalio.hauntedhallows.block;

import com.beltalio.hauntedhallows.registry.ModItems;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The Coffin: a bed-like block that comes in every DyeColor, can be laid flat on
 * the floor or stood upright against a wall, and has a lid that can be opened or
 * closed. It can only be slept in while the lid is open.
 */
public class CoffinBlock extends BedBlock {

    /** Whether the lid is currently open. Defaults to closed on placement. */
    public static final BooleanProperty OPEN = BlockStateProperties.f_61446_;
    /** The coffin's paint colour. */
    public static final EnumProperty<DyeColor> COLOR = EnumProperty.m_61587_("color", DyeColor.class);

    /** Key under {@code Player.getPersistentData()} holding the position (packed as a
     *  long) of the coffin a player last slept in. */
    public static final String SLEEP_POS_TAG = "HauntedHallowsCoffinSleepPos";

    /** Shape of a coffin laid flat on the floor. */
    private static final VoxelShape SHAPE = Block.m_49796_(1.0, 0.0, 0.0, 15.0, 10.0, 16.0);

    public CoffinBlock(BlockBehaviour.Properties properties) {
        // The colour passed to the bed is fixed. The actual paint lives in COLOR, so every coffin
        // shares one block regardless of colour.
        super(DyeColor.RED, properties);
        // OPEN, WALL_MOUNTED and COLOR are registered in m_7926_ and need defaults here. Placement
        // code then overrides them.
        m_49959_(m_49966_()
                .m_61124_(OPEN, false)
                .m_61124_(WALL_MOUNTED, false)
                .m_61124_(COLOR, DyeColor.RED));
    }

    // ----- BlockState properties -----

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        // WALL_MOUNTED is declared at the end of the class, but static fields are set before any
        // instance is built, so it is ready here.
        builder.m_61104_(OPEN, WALL_MOUNTED, COLOR);
    }

    // ----- Colour -----

    /** An item stack for the coffin pre-set to {@code colour}, written into the
     *  item's {@code BlockStateTag}. */
    public static ItemStack createColouredStack(DyeColor colour) {
        ItemStack stack = new ItemStack(ModItems.COFFIN.get());
        CompoundTag blockStateTag = new CompoundTag();
        // Writes the colour's serialized name, which getCoffinColour matches against the same
        // name.
        blockStateTag.m_128359_(COLOR.m_61708_(), colour.m_41065_());
        stack.m_41700_("BlockStateTag", blockStateTag);
        return stack;
    }

    /** Reverses {@link #createColouredStack}: returns the colour a coffin {@link ItemStack}
     *  places as. Defaults to red for a stack without a recognised colour tag. */
    public static DyeColor getCoffinColour(ItemStack stack) {
        CompoundTag blockStateTag = stack.m_41737_("BlockStateTag");
        if (blockStateTag != null) {
            // A missing or unknown name matches no colour and falls through to red below.
            String colourName = blockStateTag.m_128461_(COLOR.m_61708_());
            for (DyeColor colour : DyeColor.values()) {
                if (colour.m_41065_().equals(colourName)) {
                    return colour;
                }
            }
        }
        return DyeColor.RED;
    }

    // ----- Item stack -----

    public static int getTintColour(DyeColor colour) {
        // This switch has no default, so adding a DyeColor constant stops it compiling until a
        // tint is given.
        return switch (colour) {
            case WHITE -> 0xF9FFFE;
            case ORANGE -> 0xF9801D;
            case MAGENTA -> 0xC74EBD;
            case LIGHT_BLUE -> 0x3AB3DA;
            case YELLOW -> 0xFED83D;
            case LIME -> 0x80C71F;
            case PINK -> 0xF38BAA;
            case GRAY -> 0x474F52;
            case LIGHT_GRAY -> 0x9D9D97;
            case CYAN -> 0x169C9C;
            case PURPLE -> 0x8932B8;
            case BLUE -> 0x3C44AA;
            case BROWN -> 0x835432;
            case GREEN -> 0x5E7C16;
            case RED -> 0xB02E26;
            case BLACK -> 0x1D1D21;
        };
    }

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        // Keeps the colour when the block is picked.
        return createColouredStack(state.m_61143_(COLOR));
    }

    // ----- Interaction -----

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // The toggle runs only on the server and is refused while either half is occupied.
        if (player.m_6144_()) {
            // Crouch-right-click toggles the lid, unless someone is sleeping in either half.
            if (!level.f_46443_ && !isEitherHalfOccupied(level, pos, state)) {
                boolean opening = !state.m_61143_(OPEN);
                setOpen(level, pos, state, opening);
                level.m_5594_(null, pos,
                        opening ? SoundEvents.f_11725_ : SoundEvents.f_11724_,
                        SoundSource.BLOCKS, 0.85F, 0.8F);
            }
            // Both sides return the same kind of result, so the client does not go on to other
            // handling.
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // A closed coffin can't be slept in.
        if (!state.m_61143_(OPEN)) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("message.hauntedhallows.coffin_closed"), true);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // In dimensions where beds work, the coffin refuses to be used at night.
        if (BedBlock.m_49488_(level) && !level.m_46461_()) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("message.hauntedhallows.coffin_wrong_time"), true);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // For an upright coffin, route the bed logic to the HEAD half, which sits
        // directly above the FOOT half.
        BlockState sleepingState = state;
        BlockPos sleepingPos = pos;
        // Only an upright FOOT is redirected. If the block above is no longer this coffin, the
        // click does nothing.
        if (state.m_61143_(WALL_MOUNTED) && state.m_61143_(f_49440_) == BedPart.FOOT) {
            sleepingPos = pos.m_7494_();
            sleepingState = level.m_8055_(sleepingPos);
            if (sleepingState.m_60734_() != this) return InteractionResult.m_19078_(level.f_46443_);
        }
        InteractionResult result = super.m_6227_(sleepingState, level, sleepingPos, player, hand, hitResult);
        // Once the player is asleep, remember this coffin and close the lid.
        if (!level.f_46443_ && player.m_5803_()) {
            // Stores the clicked position, not sleepingPos, so for an upright coffin this may be
            // either half. It is packed into a single long.
            player.getPersistentData().m_128356_(SLEEP_POS_TAG, pos.m_121878_());
            // Re-read the state, because the inherited bed logic may have changed this block since
            // the state was passed in.
            BlockState currentState = level.m_8055_(pos);
            if (currentState.m_60734_() == this) {
                setOpen(level, pos, currentState, false);
            }
        }
        return result;
    }

    @Override
    public Optional<Vec3> getRespawnPosition(BlockState state, EntityType<?> entityType, LevelReader level, BlockPos pos, float orientation, LivingEntity entity) {
        if (!state.m_61143_(WALL_MOUNTED)) {
            return super.getRespawnPosition(state, entityType, level, pos, orientation, entity);
        }
        // For an upright coffin, look for a stand-up spot around the bottom half.
        BlockPos bottomPos = state.m_61143_(f_49440_) == BedPart.HEAD ? pos.m_7495_() : pos;
        return BedBlock.m_260958_(entityType, level, bottomPos, state.m_61143_(f_54117_), orientation);
    }

    // ----- Placement/survival: inherits vanilla's horizontal logic as-is, adds
    // a wall-mounted variant backed by the WALL_MOUNTED property. -----

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        if (!state.m_61143_(WALL_MOUNTED)) {
            return super.m_7898_(state, level, pos);
        }
        // An upright coffin survives as long as its bottom half rests on a sturdy floor.
        BlockPos bottomPos = state.m_61143_(f_49440_) == BedPart.HEAD ? pos.m_7495_() : pos;
        BlockPos floorPos = bottomPos.m_7495_();
        return level.m_8055_(floorPos).m_60783_(level, floorPos, Direction.UP);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction changedDirection, BlockState neighbourState, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        if (!state.m_61143_(WALL_MOUNTED)) {
            return super.m_7417_(state, changedDirection, neighbourState, level, pos, neighbourPos);
        }
        BedPart part = state.m_61143_(f_49440_);
        // The two halves stack vertically here, not sit side-by-side like vanilla's.
        Direction otherHalfDirection = (part == BedPart.FOOT) ? Direction.UP : Direction.DOWN;
        if (changedDirection == otherHalfDirection) {
            // The partner must be this block, also upright, and the opposite part. Otherwise this
            // half turns to air.
            boolean correctOtherHalf = neighbourState.m_60734_() == this
                    && neighbourState.m_61143_(WALL_MOUNTED)
                    && neighbourState.m_61143_(f_49440_) != part;
            if (!correctOtherHalf) {
                return Blocks.f_50016_.m_49966_();
            }
            // Keep occupancy, lid and colour in sync with the other half.
            return state
                    .m_61124_(f_49441_, neighbourState.m_61143_(f_49441_))
                    .m_61124_(OPEN, neighbourState.m_61143_(OPEN))
                    .m_61124_(COLOR, neighbourState.m_61143_(COLOR));
        }
        // Updates from any other side only re-check that the coffin still rests on a floor.
        if (!m_7898_(state, level, pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return state;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        if (!state.m_61143_(WALL_MOUNTED)) {
            super.m_6402_(level, pos, state, placer, stack);
            return;
        }
        // Place the HEAD half directly above the placed FOOT half.
        level.m_7731_(pos.m_7494_(),
                state.m_61124_(f_49440_, BedPart.HEAD),
                3);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction clickedFace = context.m_43719_();
        // Clicking a side face or crouching stands the coffin upright.
        boolean playerIsCrouching = context.m_43723_() != null && context.m_43723_().m_6144_();
        // Any face on the horizontal axis (N, S, E or W) stands the coffin upright. Crouching does
        // the same even when clicking the top of a block.
        boolean placeUpright = clickedFace.m_122434_().m_122479_() || playerIsCrouching;
        if (!placeUpright) {
            // Laid flat like a normal bed.
            BlockState floorState = super.m_5573_(context);
            if (floorState == null) return null;
            return floorState.m_61124_(OPEN, false).m_61124_(WALL_MOUNTED, false);
        }
        // Upright placement: the two halves stack vertically, head on top of foot,
        // instead of side-by-side the way vanilla's horizontal beds are.
        Level level = context.m_43725_();
        BlockPos bottomPos = context.m_8083_();
        BlockPos topPos = bottomPos.m_7494_();
        // The top half needs a replaceable space and must lie inside the world border. Otherwise
        // placement is refused.
        if (!level.m_8055_(topPos).m_60629_(context)) {
            return null;
        }
        if (!level.m_6857_().m_61937_(topPos)) {
            return null;
        }
        // When placed by crouching on a floor, the coffin faces opposite the player's horizontal
        // direction, i.e. toward the player.
        Direction facing = clickedFace.m_122434_().m_122479_() ? clickedFace : context.m_8125_().m_122424_();
        BlockState uprightState = m_49966_()
                .m_61124_(f_54117_, facing)
                .m_61124_(f_49440_, BedPart.FOOT)
                .m_61124_(f_49441_, false)
                .m_61124_(OPEN, false)
                .m_61124_(WALL_MOUNTED, true);
        // A null return cancels placement when the FOOT half would have no sturdy floor.
        return uprightState.m_60710_(level, bottomPos) ? uprightState : null;
    }

    // ----- Break handling: in creative, the other half is removed too, without drops. -----

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.f_46443_ && player.m_7500_()) {
            BlockPos otherPos = getOtherHalfPos(pos, state);
            BlockState otherState = level.m_8055_(otherPos);
            if (otherState.m_60713_(this)) {
                level.m_7731_(otherPos, Blocks.f_50016_.m_49966_(), 50);
                level.m_5898_(player, 2001, otherPos, Block.m_49956_(otherState));
            }
        }
        // The bed's own creative break removes a head at pos + facing: as a head, an upright coffin keeps it off its neighbour.
        super.m_5707_(level, pos, state.m_61143_(WALL_MOUNTED) ? state.m_61124_(f_49440_, BedPart.HEAD) : state, player);
    }

    // ----- shared helpers -----

    private static boolean isEitherHalfOccupied(Level level, BlockPos pos, BlockState state) {
        if (state.m_61143_(f_49441_)) {
            return true;
        }
        BlockPos otherPos = getOtherHalfPos(pos, state);
        BlockState otherState = level.m_8055_(otherPos);
        // The other half counts only if it is the same block. Any other block there is treated as
        // not occupied.
        return otherState.m_60734_() == state.m_60734_() && otherState.m_61143_(f_49441_);
    }

    private static BlockPos getOtherHalfPos(BlockPos pos, BlockState state) {
        BedPart part = state.m_61143_(f_49440_);
        if (state.m_61143_(WALL_MOUNTED)) {
            return part == BedPart.FOOT ? pos.m_7494_() : pos.m_7495_();
        }
        Direction facing = state.m_61143_(f_54117_);
        return part == BedPart.FOOT ? pos.m_121945_(facing) : pos.m_121945_(facing.m_122424_());
    }

    public static void setOpen(Level level, BlockPos pos, BlockState state, boolean open) {
        // States that are not a coffin or lack OPEN are ignored.
        if (!(state.m_60734_() instanceof CoffinBlock) || !state.m_61138_(OPEN)) {
            return;
        }
        BlockPos otherPos = getOtherHalfPos(pos, state);
        BlockState otherState = level.m_8055_(otherPos);
        // Sets the lid on both halves.
        level.m_5594_(null, pos, SoundEvents.f_11724_, SoundSource.BLOCKS, 0.85F, 0.8F);
        level.m_7731_(pos, state.m_61124_(OPEN, open), 3);
        // The partner is changed only when it is the same block with an OPEN property. A lone half
        // still changes on its own.
        if (otherState.m_60734_() == state.m_60734_() && otherState.m_61138_(OPEN)) {
            level.m_7731_(otherPos, otherState.m_61124_(OPEN, open), 3);
        }
    }

    // ----- Rendering: plain model block, no block entity. -----

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // No block entity is created, unlike a plain bed. Colour is kept in the state instead.
        return null;
    }

    // ----- Shape: one flat footprint when laid on the floor, a per-facing shape
    // when standing upright. -----

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        if (!state.m_61143_(WALL_MOUNTED)) {
            return SHAPE;
        }
        return switch (state.m_61143_(f_54117_)) {
            case NORTH -> WALL_NORTH_SHAPE;
            case SOUTH -> WALL_SOUTH_SHAPE;
            case EAST -> WALL_EAST_SHAPE;
            case WEST -> WALL_WEST_SHAPE;
            // FACING is horizontal only, so this branch serves purely to make the switch
            // exhaustive.
            default -> SHAPE;
        };
    }

    /** Whether the coffin stands upright, with its two halves stacked vertically. */
    public static final BooleanProperty WALL_MOUNTED = BooleanProperty.m_61465_("wall_mounted");
    /**
     * Each upright shape is 14 pixels wide (1 to 15), full height and 9 pixels deep, pushed to one
     * side, e.g. NORTH covers z 7 to 16.
     */
    private static final VoxelShape WALL_NORTH_SHAPE = Block.m_49796_(1.0, 0.0, 7.0, 15.0, 16.0, 16.0);
    private static final VoxelShape WALL_SOUTH_SHAPE = Block.m_49796_(1.0, 0.0, 0.0, 15.0, 16.0, 9.0);
    private static final VoxelShape WALL_EAST_SHAPE = Block.m_49796_(0.0, 0.0, 1.0, 9.0, 16.0, 15.0);
    private static final VoxelShape WALL_WEST_SHAPE = Block.m_49796_(7.0, 0.0, 1.0, 16.0, 16.0, 15.0);
}
