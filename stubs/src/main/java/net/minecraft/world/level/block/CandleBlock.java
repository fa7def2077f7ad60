// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.CandleBlock: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CandleBlock extends Block {
    public static final IntegerProperty f_152790_ = IntegerProperty.m_61631_("candles", 1, 4);
    public static final BooleanProperty f_152791_ = BooleanProperty.m_61465_("lit");
    private static final VoxelShape SHAPE = m_49796_(5, 0, 5, 11, 6, 11);
    public CandleBlock(Properties properties) { super(properties); m_49959_(m_49966_().m_61124_(f_152791_, false)); }
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_152790_, f_152791_); }
    /**
     * The same box for every candle count, unlike Minecraft, whose shape depends on how many
     * candles there are.
     */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }
}
