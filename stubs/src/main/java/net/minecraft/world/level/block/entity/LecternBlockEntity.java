// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.LecternBlockEntity: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class LecternBlockEntity extends BlockEntity {
    public LecternBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.LECTERN, pos, state); }
    /**
     * Clears no book here, unlike Minecraft's lectern.
     */
    public void m_6211_() { m_6596_(); }
}
