// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.CarvedPumpkinBlock: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Unlike Minecraft's, placing this pumpkin never checks for or spawns an iron or snow golem.
 */
public class CarvedPumpkinBlock extends HorizontalDirectionalBlock implements net.minecraft.world.item.Equipable {
    public static final DirectionProperty f_51367_ = HorizontalDirectionalBlock.f_54117_;
    public CarvedPumpkinBlock(Properties properties) { super(properties); }
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_51367_); }
    public EquipmentSlot m_40402_() { return EquipmentSlot.HEAD; }
    public BlockState m_5573_(BlockPlaceContext context) { return m_49966_().m_61124_(f_51367_, context.m_8125_().m_122424_()); }
}
