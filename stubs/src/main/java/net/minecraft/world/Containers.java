// Stand-in for Minecraft 1.20.1's net.minecraft.world.Containers: holds only what Haunted Hallows uses.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Each stack drops whole at the given point, without Minecraft's scatter and splitting.
 */
public class Containers {
    public static void m_19010_(Level level, BlockPos pos, NonNullList<ItemStack> items) {
        for (ItemStack stack : items) m_18992_(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack);
    }
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
        if (!stack.m_41619_()) level.m_7967_(new ItemEntity(level, x, y, z, stack.m_41777_()));
        stack.m_41764_(0);
    }
}
