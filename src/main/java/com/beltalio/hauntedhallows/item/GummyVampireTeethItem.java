/*
 * Item that makes a player into a vampire through VampirismManager when m_5922_ completes.
 */
package com.beltalio.hauntedhallows.item;

import com.beltalio.hauntedhallows.vampire.VampirismManager;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class GummyVampireTeethItem extends Item {
    public GummyVampireTeethItem(Properties properties) {
        super(properties);
    }

    /**
     * Returns the inherited result. makeVampire runs only where f_46443_ is false and only for
     * Player entities; any other living entity gets just the base result.
     */
    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        ItemStack result = super.m_5922_(stack, level, entity);
        if (!level.f_46443_ && entity instanceof Player player) {
            VampirismManager.makeVampire(player);
        }
        return result;
    }

    /**
     * The dark red line comes before anything the superclass adds.
     */
    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.hauntedhallows.gummy_vampire_teeth").m_130940_(ChatFormatting.DARK_RED));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
