package com.beltalio.hauntedhallows.festival;

import com.beltalio.hauntedhallows.item.MobCosplayItem;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Scores worn costume pieces by their item tags. A wearer whose pieces add up
 * to {@link #REQUIRED} or more counts as being in costume.
 */
public final class CostumeScoring {

    /** Minimum total score to count as being in costume. */
    public static final int REQUIRED = 4;

    /**
     * Items without this tag score 0, whatever value tags they carry.
     */
    public static final TagKey<Item> COSTUMES = tag("costumes");

    /**
     * The entry at index i is worth i + 1 points.
     */
    private static final List<TagKey<Item>> VALUES = List.of(
            tag("costume_values/1"),
            tag("costume_values/2"),
            tag("costume_values/3"),
            tag("costume_values/4"));

    private CostumeScoring() {
    }

    private static TagKey<Item> tag(String path) {
        return TagKey.m_203882_(
                Registries.f_256913_,
                new ResourceLocation("hauntedhallows", path));
    }

    /** @return 1..4 for a tagged costume item, 0 for empty, untagged or blank cosplay items */
    public static int value(ItemStack stack) {
        if (stack.m_41619_() || !stack.m_204117_(COSTUMES)) {
            return 0;
        }
        // A cosplay item with no source mob is worth nothing.
        if (stack.m_41720_() instanceof MobCosplayItem && MobCosplayItem.getSource(stack) == null) {
            return 0;
        }
        // Scans from the highest value down, so an item in several value tags scores the largest.
        for (int i = VALUES.size() - 1; i >= 0; i--) {
            if (stack.m_204117_(VALUES.get(i))) {
                return i + 1;
            }
        }
        // A costume item with no value tag is worth 1.
        return 1;
    }

    public static int total(LivingEntity wearer) {
        int total = 0;
        // Example: four worn pieces worth 1 each reach REQUIRED.
        for (ItemStack worn : wearer.m_6168_()) {
            total += value(worn);
        }
        return total;
    }

    public static boolean qualifies(LivingEntity wearer) {
        return total(wearer) >= REQUIRED;
    }
}
