// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.DispenserBlock: holds only what Haunted Hallows uses, and a redstone signal's shot.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.AbstractProjectileDispenseBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.Vec3;

public class DispenserBlock extends BaseEntityBlock {
    public static final Map<Item, AbstractProjectileDispenseBehavior> f_52661_ = new HashMap<>();
    public static final DirectionProperty FACING = DirectionProperty.create("facing", Direction.values());
    public static final BooleanProperty TRIGGERED = BooleanProperty.m_61465_("triggered");
    public DispenserBlock(Properties properties) { super(properties); m_49959_(m_49966_().m_61124_(FACING, Direction.NORTH).m_61124_(TRIGGERED, false)); }
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(FACING, TRIGGERED); }
    public static void m_52672_(ItemLike item, AbstractProjectileDispenseBehavior behavior) { f_52661_.put(item.m_5456_(), behavior); }
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new DispenserBlockEntity(pos, state); }
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    /** a rising redstone signal (here or above) fires it 4 ticks later */
    public void neighborChanged(BlockState state, Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moving) {
        boolean powered = level.hasNeighborSignal(pos) || level.hasNeighborSignal(pos.m_7494_());
        if (powered == state.m_61143_(TRIGGERED)) return;
        level.m_7731_(pos, state.m_61124_(TRIGGERED, powered), 4);
        if (powered) level.m_186460_(pos, this, 4);
    }
    /** fires the first stack through its registered behaviour from just in front of its face */
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!(level.m_7702_(pos) instanceof DispenserBlockEntity dispenser)) return;
        // Takes the first filled slot, while Minecraft picks a random filled slot.
        for (int slot = 0; slot < dispenser.m_6643_(); slot++) {
            ItemStack stack = dispenser.m_8020_(slot);
            if (stack.m_41619_()) continue;
            AbstractProjectileDispenseBehavior behavior = f_52661_.get(stack.m_41720_());
            Direction facing = state.m_61143_(FACING);
            // An item with no registered behaviour stays put here, and an empty dispenser does
            // nothing; Minecraft drops such an item and plays a failure sound when empty.
            if (behavior != null) dispenser.m_6836_(slot, behavior.execute(level, Vec3.m_82512_(pos).m_82520_(facing.m_122429_() * 0.7, facing.m_122430_() * 0.7, facing.m_122431_() * 0.7), facing, stack));
            return;
        }
    }
}
