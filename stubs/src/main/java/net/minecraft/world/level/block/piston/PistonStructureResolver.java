// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.piston.PistonStructureResolver: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block.piston;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;

/**
 * Resolves a single straight line; unlike the game's, it ignores sticky blocks and side branches
 * and judges movability only by each block's push reaction.
 */
public class PistonStructureResolver {
    private final Level level;
    private final BlockPos start;
    private final Direction push;
    private final List<BlockPos> toPush = new ArrayList<>(), toDestroy = new ArrayList<>();
    public PistonStructureResolver(Level level, BlockPos pistonPos, Direction facing, boolean extending) {
        this.level = level;
        push = extending ? facing : facing.m_122424_();
        start = extending ? pistonPos.m_121945_(facing) : pistonPos.m_121945_(facing).m_121945_(facing);
    }
    public boolean m_60422_() {
        toPush.clear(); toDestroy.clear();
        BlockPos p = start;
        for (int i = 0; i <= 12; i++, p = p.m_121945_(push)) {
            BlockState s = level.m_8055_(p);
            if (s.m_60795_()) return true;
            PushReaction r = s.m_60734_().f_60439_.pushReaction;
            if (r == PushReaction.DESTROY) { toDestroy.add(p); return true; }
            if (r == PushReaction.BLOCK || i == 12) return false;
            toPush.add(p);
        }
        return false;
    }
    public List<BlockPos> m_60436_() { return toPush; }
    public List<BlockPos> m_60437_() { return toDestroy; }
}
