// Stand-in for Forge's net.minecraftforge.event.level.PistonEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.piston.PistonStructureResolver;
import net.minecraft.world.level.block.state.BlockState;

public abstract class PistonEvent extends BlockEvent {
    private final PistonStructureResolver structureHelper;
    PistonEvent(Level level, BlockPos pos, BlockState state, PistonStructureResolver structureHelper) { super(level, pos, state); this.structureHelper = structureHelper; }
    public PistonStructureResolver getStructureHelper() { return structureHelper; }
    public static class Pre extends PistonEvent {
        public Pre(Level level, BlockPos pos, BlockState state, PistonStructureResolver structureHelper) { super(level, pos, state, structureHelper); }
    }
}
