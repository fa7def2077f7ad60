// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.JukeboxBlock: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Unlike the game's jukebox, this class handles neither using the block nor ejecting the disc when
 * the block is removed.
 */
public class JukeboxBlock extends BaseEntityBlock {
    public static final BooleanProperty HAS_RECORD = BooleanProperty.m_61465_("has_record");
    public JukeboxBlock(Properties properties) { super(properties); m_49959_(m_49966_().m_61124_(HAS_RECORD, false)); }
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(HAS_RECORD); }
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new JukeboxBlockEntity(pos, state); }
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
}
