// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.BedBlock: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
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
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BedBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public static final EnumProperty<BedPart> f_49440_ = EnumProperty.m_61587_("part", BedPart.class);
    public static final BooleanProperty f_49441_ = BooleanProperty.m_61465_("occupied");
    private static final VoxelShape SHAPE = m_49796_(0, 0, 0, 16, 9, 16);
    public BedBlock(DyeColor color, Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(f_49440_, BedPart.FOOT).m_61124_(f_49441_, false));
    }
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_54117_, f_49440_, f_49441_); }
    public static boolean m_49488_(Level level) { return level.m_6042_().bedWorks(); }
    private static Direction toOther(BlockState state) { Direction f = state.m_61143_(f_54117_); return state.m_61143_(f_49440_) == BedPart.FOOT ? f : f.m_122424_(); }
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_) return InteractionResult.CONSUME;
        if (state.m_61143_(f_49440_) != BedPart.HEAD) {
            pos = pos.m_121945_(state.m_61143_(f_54117_));
            state = level.m_8055_(pos);
            if (!state.m_60713_(this)) return InteractionResult.CONSUME;
        }
        if (!m_49488_(level)) {
            // Unlike Minecraft, this removes only the head half, not the foot too, and the blast
            // sets no fire and has no bad-respawn-point damage source.
            level.m_7471_(pos, false);
            level.m_254849_(null, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 5.0F, Level.ExplosionInteraction.BLOCK);
        } else if (state.m_61143_(f_49441_)) {
            player.m_5661_(Component.m_237115_("block.minecraft.bed.occupied"), true);
        } else {
            Component problem = player.trySleep(pos);
            if (problem != null && !problem.getString().isEmpty()) player.m_5661_(problem, true); // OTHER_PROBLEM has no message
        }
        return InteractionResult.SUCCESS;
    }
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.f_46443_ && player.m_7500_() && state.m_61143_(f_49440_) == BedPart.FOOT) {
            BlockPos other = pos.m_121945_(toOther(state));
            BlockState o = level.m_8055_(other);
            if (o.m_60713_(this) && o.m_61143_(f_49440_) == BedPart.HEAD) level.m_7731_(other, Blocks.f_50016_.m_49966_(), 35);
        }
        super.m_5707_(level, pos, state, player);
    }
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        if (dir != toOther(state)) return super.m_7417_(state, dir, neighbour, level, pos, neighbourPos);
        return neighbour.m_60713_(this) && neighbour.m_61143_(f_49440_) != state.m_61143_(f_49440_) ? state.m_61124_(f_49441_, neighbour.m_61143_(f_49441_)) : Blocks.f_50016_.m_49966_();
    }
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction dir = context.m_8125_();
        BlockPos head = context.m_8083_().m_121945_(dir);
        Level level = context.m_43725_();
        return level.m_8055_(head).m_60629_(context) && level.m_6857_().m_61937_(head) ? m_49966_().m_61124_(f_54117_, dir) : null;
    }
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // Unlike Minecraft, this sets the head half without then sending a block update or
        // updating the neighbours' shapes.
        if (!level.f_46443_) level.m_7731_(pos.m_121945_(state.m_61143_(f_54117_)), state.m_61124_(f_49440_, BedPart.HEAD), 3);
    }
    /**
     * One box for every facing and part, unlike Minecraft, whose shape includes the bed's legs.
     */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }
    public RenderShape m_7514_(BlockState state) { return RenderShape.ENTITYBLOCK_ANIMATED; }
    /**
     * No block entity, unlike Minecraft, which creates a bed block entity.
     */
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return null; }
    public Optional<Vec3> getRespawnPosition(BlockState state, EntityType<?> type, LevelReader level, BlockPos pos, float orientation, LivingEntity entity) {
        return m_260958_(type, level, pos, state.m_61143_(f_54117_), orientation);
    }
    /**
     * Tries only the five blocks beside and above pos; Minecraft searches a wider set of offsets
     * around both halves and avoids dangerous blocks.
     */
    public static Optional<Vec3> m_260958_(EntityType<?> type, LevelReader level, BlockPos pos, Direction facing, float yaw) {
        for (Direction d : new Direction[]{facing.m_122427_(), facing.m_122428_(), facing.m_122424_(), facing, Direction.UP}) {
            BlockPos p = pos.m_121945_(d);
            if (level.m_8055_(p).m_60812_(level, p).m_83281_() && level.m_8055_(p.m_7494_()).m_60812_(level, p.m_7494_()).m_83281_()
                    && level.m_8055_(p.m_7495_()).m_60783_(level, p.m_7495_(), Direction.UP)) return Optional.of(Vec3.m_82539_(p));
        }
        return Optional.empty();
    }
}
