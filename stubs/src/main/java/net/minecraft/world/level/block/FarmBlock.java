// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.FarmBlock: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Unlike the game's farmland, this class skips the survival check and reaches no random tick
 * through rain.
 */
public class FarmBlock extends Block {
    public static final IntegerProperty f_53243_ = IntegerProperty.m_61631_("moisture", 0, 7);
    private static final VoxelShape SHAPE = m_49796_(0, 0, 0, 16, 15, 16);
    public FarmBlock(Properties properties) { super(properties); }
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_53243_); }
    /**
     * The game also counts rain as water and keeps dry farmland that has a crop growing on it;
     * this tick does neither.
     */
    public void m_213898_(BlockState state, net.minecraft.server.level.ServerLevel level, BlockPos pos, net.minecraft.util.RandomSource random) { // dries out away from water
        for (BlockPos p : BlockPos.m_121976_(-4, 0, -4, 4, 1, 4)) if (level.m_6425_(pos.m_121955_(p)) == net.minecraft.world.level.material.FluidState.WATER) { level.m_7731_(pos, state.m_61124_(f_53243_, 7), 2); return; }
        int moisture = state.m_61143_(f_53243_);
        if (moisture > 0) level.m_7731_(pos, state.m_61124_(f_53243_, moisture - 1), 2);
        else if (level.m_46859_(pos.m_7494_())) level.m_46597_(pos, Blocks.f_50493_.m_49966_());
    }
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }
    public void m_142072_(net.minecraft.world.level.Level level, BlockState state, BlockPos pos, net.minecraft.world.entity.Entity entity, float fallDistance) {
        // The game's trample test also requires a minimum body size, and for entities other than
        // players the mob-griefing rule; only the fall roll and the living-entity test apply here.
        if (!level.f_46443_ && level.f_46441_.m_188501_() < fallDistance - 0.5F && entity instanceof net.minecraft.world.entity.LivingEntity
                && !net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.level.BlockEvent.FarmlandTrampleEvent(level, pos, state)))
            level.m_46597_(pos, Blocks.f_50493_.m_49966_()); // trampled to dirt
        super.m_142072_(level, state, pos, entity, fallDistance);
    }
}
