// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.DoublePlantBlock: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * The game's bush rule accepts any block in the dirt tag plus farmland; this stub accepts only the
 * five blocks listed here.
 */
public class DoublePlantBlock extends Block {
    public static final EnumProperty<DoubleBlockHalf> f_52858_ = BlockStateProperties.f_61401_;
    public DoublePlantBlock(Properties properties) { super(properties); m_49959_(m_49966_().m_61124_(f_52858_, DoubleBlockHalf.LOWER)); }
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_52858_); }
    protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
        return state.m_60713_(Blocks.f_50440_) || state.m_60713_(Blocks.f_50493_) || state.m_60713_(Blocks.f_50546_) || state.m_60713_(Blocks.f_152544_) || state.m_60713_(Blocks.f_50093_);
    }
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        DoubleBlockHalf half = state.m_61143_(f_52858_);
        if (dir != Direction.UP && dir != Direction.DOWN || half == DoubleBlockHalf.LOWER != (dir == Direction.UP) || neighbour.m_60713_(this) && neighbour.m_61143_(f_52858_) != half)
            return !state.m_60710_(level, pos) ? Blocks.f_50016_.m_49966_() : state; // (a bush's rule: gone when it cannot survive)
        return Blocks.f_50016_.m_49966_();
    }
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos pos = context.m_8083_();
        Level level = context.m_43725_();
        return pos.m_123342_() < level.m_151558_() - 1 && level.m_8055_(pos.m_7494_()).m_60629_(context) ? super.m_5573_(context) : null;
    }
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        level.m_7731_(pos.m_7494_(), m_49966_().m_61124_(f_52858_, DoubleBlockHalf.UPPER), 3);
    }
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.m_8055_(pos.m_7495_());
        if (state.m_61143_(f_52858_) != DoubleBlockHalf.UPPER) return m_6266_(below, level, pos.m_7495_());
        return below.m_60713_(this) && below.m_61143_(f_52858_) == DoubleBlockHalf.LOWER;
    }
    /**
     * In the game's version, a player not in creative also gets the plant's drops here, and a
     * waterlogged lower half is replaced by water rather than air; this stub does neither.
     */
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.f_46443_ && player.m_7500_() && state.m_61143_(f_52858_) == DoubleBlockHalf.UPPER) {
            BlockState below = level.m_8055_(pos.m_7495_());
            if (below.m_60713_(this) && below.m_61143_(f_52858_) == DoubleBlockHalf.LOWER) level.m_7731_(pos.m_7495_(), Blocks.f_50016_.m_49966_(), 35);
        }
        super.m_5707_(level, pos, state, player);
    }
}
