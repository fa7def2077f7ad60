package com.beltalio.hauntedhallows.festival;

import com.beltalio.hauntedhallows.registry.ModTags;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

/**
 * Rolls the festival's treat loot tables. Only stacks tagged as treats are
 * kept, so an empty result means the roll gave no treat.
 */
public final class TreatRewards {

    public static final TagKey<Item> TREATS = ModTags.Items.TREATS;

    /** Bonus treats from ores broken with the treat pickaxe. */
    public static final ResourceLocation MINING = id("mining");

    /** Treats dropped by pumpkin-headed mobs on Hallow Night. */
    public static final ResourceLocation PUMPKIN_MOB = id("pumpkin_mob");

    /** Treats that fill the bowls beside village doors. */
    public static final ResourceLocation DOORBELL = id("doorbell");

    private TreatRewards() {
    }

    /**
     * For example, id("mining") gives "hauntedhallows:treats/mining".
     */
    private static ResourceLocation id(String name) {
        return new ResourceLocation("hauntedhallows", "treats/" + name);
    }

    public static List<ItemStack> roll(ServerLevel level, Entity entity, Vec3 origin, ResourceLocation lootTable) {
        // The roll receives the given origin and entity.
        LootParams params = new LootParams.Builder(level)
                .m_287286_(LootContextParams.f_81460_, origin)
                .m_287289_(LootContextParams.f_81455_, entity)
                .m_287235_(LootContextParamSets.f_81411_);
        List<ItemStack> treats = new ArrayList<>();
        for (ItemStack stack : level.m_7654_().m_278653_().m_278676_(lootTable).m_287195_(params)) {
            // Empty stacks and untagged items are dropped, so a table can list other items without
            // any of them being returned.
            if (!stack.m_41619_() && stack.m_204117_(TREATS)) {
                treats.add(stack);
            }
        }
        return treats;
    }
}
