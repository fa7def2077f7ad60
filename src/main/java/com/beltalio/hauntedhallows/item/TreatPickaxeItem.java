/*
 * Iron-tier pickaxe that can also be eaten and is repaired with JAWBREAKER. The constructor passes
 * 384 to m_41503_ and attaches food properties. Eating charges 32 on the stack through m_41622_
 * instead of removing it. The tooltip appends three translated lines after the superclass's lines.
 * TREAT_ORES is a public block tag key named treat_pickaxe_ores in the hauntedhallows namespace.
 */
package com.beltalio.hauntedhallows.item;

import com.beltalio.hauntedhallows.registry.ModItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public final class TreatPickaxeItem extends PickaxeItem {
    public static final TagKey<Block> TREAT_ORES =
            TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("hauntedhallows", "treat_pickaxe_ores"));

    public TreatPickaxeItem(Properties properties) {
        // With 384 passed to m_41503_ and 32 charged per meal, a fresh pickaxe covers 12 meals,
        // since 12 × 32 = 384.
        super(Tiers.IRON, 1, -2.8F, properties.m_41503_(384).m_41489_(new FoodProperties.Builder()
                .m_38760_(4)
                .m_38758_(0.3F)
                .m_38767_()));
    }

    // Eating costs durability instead of consuming the pickaxe.
    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Only the server side feeds the player and charges the stack; m_255036_(1) gives m_5584_
        // a one-count stack for the food, and a non-player eater gets nothing.
        if (!level.f_46443_ && entity instanceof Player player) {
            player.m_5584_(level, stack.m_255036_(1));
            stack.m_41622_(32, player, user -> user.m_21190_(player.m_7655_()));
        }
        return stack;
    }

    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repairCandidate) {
        // Only JAWBREAKER stacks count as repair material, since the superclass is not consulted.
        return repairCandidate.m_150930_(ModItems.JAWBREAKER.get());
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        // The superclass lines come first, then the three translated lines, the middle one in
        // DARK_GRAY.
        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
        tooltipComponents.add(Component.m_237115_("tooltip.hauntedhallows.treat_pickaxe")
                .m_130940_(ChatFormatting.GRAY));
        tooltipComponents.add(Component.m_237115_("tooltip.hauntedhallows.treat_pickaxe.silk_touch")
                .m_130940_(ChatFormatting.DARK_GRAY));
        tooltipComponents.add(Component.m_237115_("tooltip.hauntedhallows.treat_pickaxe.edible")
                .m_130940_(ChatFormatting.GRAY));
    }
}
