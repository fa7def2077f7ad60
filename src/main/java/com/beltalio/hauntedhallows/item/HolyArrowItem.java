/*
 * Arrow item that fires a HolyArrowEntity in place of the standard arrow.
 */
package com.beltalio.hauntedhallows.item;

import com.beltalio.hauntedhallows.entity.HolyArrowEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class HolyArrowItem extends ArrowItem {
    public HolyArrowItem(Properties properties) {
        super(properties);
    }

    /**
     * Each call returns a new HolyArrowEntity built from the level and the shooter.
     */
    @Override
    public AbstractArrow m_6394_(Level level, ItemStack stack, LivingEntity shooter) {
        return new HolyArrowEntity(level, shooter);
    }
}
