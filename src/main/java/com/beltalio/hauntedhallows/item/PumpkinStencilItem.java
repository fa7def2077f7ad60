/*
 * Stores at most one pumpkin carving pattern on a stencil stack, as a long array under
 * StoredCarving guarded by a HasPattern flag. Arrays pass through
 * CarvablePumpkinBlockEntity.normalize both when written and when read. A stencil without a
 * pattern reads as a new zero-filled array of WORD_COUNT longs. The tooltip reports the stored
 * pattern's carved pixel count as given by countCarvedPixels.
 */
package com.beltalio.hauntedhallows.item;

import com.beltalio.hauntedhallows.block.entity.CarvablePumpkinBlockEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;

import org.jetbrains.annotations.Nullable;

/**
 * A stencil holding at most one saved pumpkin carving pattern.
 */
public final class PumpkinStencilItem extends Item {
    private static final String TAG_HAS_PATTERN = "HasPattern";
    private static final String TAG_STORED_CARVING = "StoredCarving";

    public PumpkinStencilItem(final Properties properties) {
        super(properties);
    }

    public static boolean hasStoredPattern(final ItemStack stack) {
        final CompoundTag tag = stack.m_41783_();
        // Only the HasPattern flag decides; StoredCarving data alone does not count as a stored
        // pattern.
        return tag != null && tag.m_128471_(TAG_HAS_PATTERN);
    }

    public static long[] getStoredPattern(final ItemStack stack) {
        final CompoundTag tag = stack.m_41783_();
        // When HasPattern is false, any StoredCarving data is ignored.
        if (tag == null || !tag.m_128471_(TAG_HAS_PATTERN)) {
            return new long[CarvablePumpkinBlockEntity.WORD_COUNT];
        }

        return CarvablePumpkinBlockEntity.normalize(tag.m_128467_(TAG_STORED_CARVING));
    }

    /**
     * Overwrites any earlier pattern, because the stencil holds only one.
     */
    public static void setStoredPattern(final ItemStack stack, final long[] carved) {
        final CompoundTag tag = stack.m_41784_();
        tag.m_128379_(TAG_HAS_PATTERN, true);
        tag.m_128388_(TAG_STORED_CARVING, CarvablePumpkinBlockEntity.normalize(carved));
    }

    /**
     * Returns true for every stack, position and player.
     */
    @Override
    public boolean doesSneakBypassUse(final ItemStack stack, final LevelReader level, final BlockPos pos, final Player player) {
        return true;
    }

    @Override
    public void m_7373_(final ItemStack stack, @Nullable final Level level, final List<Component> tooltip, final TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        if (hasStoredPattern(stack)) {
            // The stored array is normalized again on read before its carved pixels are counted.
            final int carvedPixels = CarvablePumpkinBlockEntity.countCarvedPixels(getStoredPattern(stack));
            tooltip.add(Component.m_237110_("tooltip.hauntedhallows.stencil.stored", carvedPixels).m_130940_(ChatFormatting.GOLD));
            tooltip.add(Component.m_237115_("tooltip.hauntedhallows.stencil.apply").m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237115_("tooltip.hauntedhallows.stencil.overwrite").m_130940_(ChatFormatting.DARK_GRAY));
        } else {
            tooltip.add(Component.m_237115_("tooltip.hauntedhallows.stencil.empty").m_130940_(ChatFormatting.GRAY));
        }
    }
}
