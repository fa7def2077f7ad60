// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.AbstractSkullBlock: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractSkullBlock extends BaseEntityBlock {
    protected AbstractSkullBlock(Properties properties) { super(properties); }
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return null; }
}
