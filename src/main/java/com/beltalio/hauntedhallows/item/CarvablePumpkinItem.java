/*
 * Makes the carvable pumpkin block item wearable on the head, where it masks the wearer from
 * endermen and draws a screen overlay. Client hooks also give it a custom item renderer. Its
 * tooltip reads the carving stored on the stack through CarvablePumpkinBlockEntity and reports how
 * many pixels are carved.
 */
package com.beltalio.hauntedhallows.item;

import com.beltalio.hauntedhallows.block.entity.CarvablePumpkinBlockEntity;
import com.beltalio.hauntedhallows.client.renderer.CarvablePumpkinItemRenderer;
import com.beltalio.hauntedhallows.client.renderer.PumpkinHelmetOverlay;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

public final class CarvablePumpkinItem extends BlockItem implements Equipable {
    public CarvablePumpkinItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public EquipmentSlot m_40402_() {
        return EquipmentSlot.HEAD;
    }

    /**
     * A new extension instance is created on each call. Its renderer is built on the first
     * getCustomRenderer request and reused after that. The overlay ignores the stack and player
     * and uses only width and height.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    renderer = new CarvablePumpkinItemRenderer();
                }
                return renderer;
            }

            @Override
            public void renderHelmetOverlay(ItemStack stack, Player player, int width, int height, float partialTick) {
                PumpkinHelmetOverlay.render(width, height);
            }
        });
    }

    /**
     * Returns true for every stack and enderman, whether carved or not.
     */
    @Override
    public boolean isEnderMask(ItemStack stack, Player player, EnderMan enderman) {
        return true;
    }

    /**
     * These lines follow the superclass ones. A count above zero is shown out of PIXEL_COUNT; zero
     * or less shows the uncarved line instead.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        int carvedPixels = CarvablePumpkinBlockEntity.countCarvedPixels(CarvablePumpkinBlockEntity.getCarvingFromItem(stack));
        if (carvedPixels > 0) {
            tooltip.add(Component.m_237110_("tooltip.hauntedhallows.carved_pixels", carvedPixels, CarvablePumpkinBlockEntity.PIXEL_COUNT).m_130940_(ChatFormatting.GRAY));
        } else {
            tooltip.add(Component.m_237115_("tooltip.hauntedhallows.uncarved").m_130940_(ChatFormatting.DARK_GRAY));
        }
    }
}
