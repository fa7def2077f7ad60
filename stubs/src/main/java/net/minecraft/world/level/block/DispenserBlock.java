// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.DispenserBlock: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.dispenser.AbstractProjectileDispenseBehavior;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class DispenserBlock extends BaseEntityBlock {
    public static final Map<Item, AbstractProjectileDispenseBehavior> f_52661_ = new HashMap<>();
    public DispenserBlock(Properties properties) { super(properties); }
    public static void m_52672_(ItemLike item, AbstractProjectileDispenseBehavior behavior) { f_52661_.put(item.m_5456_(), behavior); }
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return null; }
}
