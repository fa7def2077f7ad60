// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.AbstractSkullBlock: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractSkullBlock extends BaseEntityBlock implements net.minecraft.world.item.Equipable {
    protected AbstractSkullBlock(Properties properties) { super(properties); }
    public net.minecraft.world.entity.EquipmentSlot m_40402_() { return net.minecraft.world.entity.EquipmentSlot.HEAD; }
    /**
     * Gives no block entity, unlike Minecraft, which creates a skull block entity here.
     */
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return null; }
}
