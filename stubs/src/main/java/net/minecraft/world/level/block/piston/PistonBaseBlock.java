// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.piston.PistonBaseBlock: a piston that pushes when a neighbour powers it.
package net.minecraft.world.level.block.piston;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.PistonEvent;

/**
 * Unlike the game's piston, this one only extends: blocks move one step at once with no
 * moving-block stage, air takes the head's place, and it never retracts.
 */
public class PistonBaseBlock extends Block {
    public static final DirectionProperty FACING = DirectionProperty.create("facing", Direction.values());
    public static final BooleanProperty EXTENDED = BooleanProperty.m_61465_("extended");
    public PistonBaseBlock(Properties properties) { super(properties); m_49959_(m_49966_().m_61124_(FACING, Direction.NORTH).m_61124_(EXTENDED, false)); }
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(FACING, EXTENDED); }
    public void neighborChanged(BlockState state, Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moving) {
        if (level.f_46443_ || state.m_61143_(EXTENDED) || !level.hasNeighborSignal(pos)) return;
        Direction facing = state.m_61143_(FACING);
        PistonStructureResolver resolver = new PistonStructureResolver(level, pos, facing, true);
        if (MinecraftForge.EVENT_BUS.post(new PistonEvent.Pre(level, pos, state, resolver)) || !resolver.m_60422_()) return;
        for (BlockPos p : resolver.m_60437_()) level.m_46961_(p, true);
        List<BlockPos> push = resolver.m_60436_();
        for (int i = push.size() - 1; i >= 0; i--) level.m_7731_(push.get(i).m_121945_(facing), level.m_8055_(push.get(i)), 2);
        level.m_7731_(pos.m_121945_(facing), Blocks.f_50016_.m_49966_(), 2); // where the head would be
        level.m_7731_(pos, state.m_61124_(EXTENDED, true), 2);
    }
}
