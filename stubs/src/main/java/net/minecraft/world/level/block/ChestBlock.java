// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.ChestBlock: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ChestBlock extends BaseEntityBlock {
    public static final DirectionProperty f_51478_ = HorizontalDirectionalBlock.f_54117_;
    public static final EnumProperty<ChestType> f_51479_ = EnumProperty.m_61587_("type", ChestType.class);
    private static final VoxelShape SHAPE = m_49796_(1, 0, 1, 15, 14, 15);
    public ChestBlock(Properties properties) { super(properties); m_49959_(m_49966_().m_61124_(f_51479_, ChestType.SINGLE)); }
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_51478_, f_51479_); }
    /**
     * Always a single chest here; Minecraft's pairs it with a neighbouring chest into a double
     * chest.
     */
    public BlockState m_5573_(BlockPlaceContext context) { return m_49966_().m_61124_(f_51478_, context.m_8125_().m_122424_()); }
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }
    /** opens the chest's menu (its loot table is unpacked as its slots are read) */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_) return InteractionResult.SUCCESS;
        // Unlike Minecraft, opening awards no statistic and does not anger piglins.
        if (m_51511_(this, state, level, pos, false) instanceof net.minecraft.world.MenuProvider chest && player instanceof net.minecraft.server.level.ServerPlayer opener) opener.m_5893_(chest);
        return InteractionResult.CONSUME;
    }
    public RenderShape m_7514_(BlockState state) { return RenderShape.ENTITYBLOCK_ANIMATED; }
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }
    public static Direction m_51584_(BlockState state) {
        Direction facing = state.m_61143_(f_51478_);
        return state.m_61143_(f_51479_) == ChestType.LEFT ? facing.m_122427_() : facing.m_122428_();
    }
    public static Container m_51511_(ChestBlock block, BlockState state, Level level, BlockPos pos, boolean ignoreBlocked) {
        // Ignores ignoreBlocked and any second half; Minecraft's refuses a blocked chest and joins
        // double chests.
        return level.m_7702_(pos) instanceof ChestBlockEntity chest ? chest : null;
    }
}
