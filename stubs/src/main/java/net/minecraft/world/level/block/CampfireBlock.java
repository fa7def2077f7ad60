// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.CampfireBlock: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class CampfireBlock extends BaseEntityBlock {
    public static final BooleanProperty LIT = BooleanProperty.m_61465_("lit");
    public CampfireBlock(Properties properties) { super(properties); }
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(LIT, HorizontalDirectionalBlock.f_54117_); }
    /**
     * Gives no block entity, unlike Minecraft's campfire, which creates one to cook items.
     */
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return null; }
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    public static boolean m_51319_(BlockState state) { return state.m_60734_() instanceof CampfireBlock && state.m_61143_(LIT); }
}
