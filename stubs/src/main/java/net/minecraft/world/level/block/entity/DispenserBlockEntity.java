// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.DispenserBlockEntity: a dispenser's nine slots.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class DispenserBlockEntity extends RandomizableContainerBlockEntity {
    public DispenserBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.DISPENSER, pos, state, 9); }
}
