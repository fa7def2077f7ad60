package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.item.MobCosplayItem;
import com.beltalio.hauntedhallows.item.PumpkinStencilItem;
import com.beltalio.hauntedhallows.journal.HallowJournalData;
import com.beltalio.hauntedhallows.registry.ModTags;

import java.util.Arrays;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HallowJournalEvents {
    /**
     * Stored on the stencil stack itself, so an unchanged pattern is archived once per stack
     * rather than every second.
     */
    private static final String LAST_ARCHIVED_PATTERN_TAG = "JournalArchivedPattern";

    private HallowJournalEvents() {
    }

    @SubscribeEvent
    public static void copyJournalData(PlayerEvent.Clone event) {
        // Carries journal progress from the old player entity to its replacement on clone.
        HallowJournalData.copy(event.getOriginal(), event.getEntity());
    }

    @SubscribeEvent
    public static void recordJournalCollections(TickEvent.PlayerTickEvent event) {
        // Runs at the END phase, every 20 ticks, and is skipped whenever the level's f_46443_ flag
        // is set.
        Player player = event.player;
        if (event.phase != TickEvent.Phase.END
                || player.m_9236_().f_46443_
                || player.f_19797_ % 20 != 0) {
            return;
        }

        recordPumpkinDesigns(player);
        recordMonsterCostume(player);
        recordTaggedCostumes(player);
    }

    private static void recordTaggedCostumes(Player player) {
        EquipmentSlot[] costumeSlots = {
                EquipmentSlot.HEAD,
                EquipmentSlot.CHEST,
                EquipmentSlot.LEGS,
                EquipmentSlot.FEET
        };
        for (EquipmentSlot slot : costumeSlots) {
            ItemStack stack = player.m_6844_(slot);
            // MobCosplayItem pieces are left to recordMonsterCostume, which only counts a matching
            // chest and legs pair.
            if (!stack.m_41619_()
                    && stack.m_204117_(ModTags.Items.COSTUMES)
                    && !(stack.m_41720_() instanceof MobCosplayItem)) {
                // An item with no registry key is skipped rather than recorded.
                ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
                if (id != null) {
                    HallowJournalData.discoverCostumeItem(player, id);
                }
            }
        }
    }

    private static void recordPumpkinDesigns(Player player) {
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (stack.m_41720_() instanceof PumpkinStencilItem && PumpkinStencilItem.hasStoredPattern(stack)) {
                long[] pattern = PumpkinStencilItem.getStoredPattern(stack);
                long[] lastArchivedPattern = stack.m_41784_().m_128467_(LAST_ARCHIVED_PATTERN_TAG);
                if (!Arrays.equals(pattern, lastArchivedPattern)) {
                    HallowJournalData.archivePumpkinDesign(player, pattern);
                    // Stores a copy, so the tag does not share the array handed to
                    // archivePumpkinDesign.
                    stack.m_41784_().m_128388_(LAST_ARCHIVED_PATTERN_TAG, pattern.clone());
                }
            }
        }
    }

    private static void recordMonsterCostume(Player player) {
        ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
        ItemStack legs = player.m_6844_(EquipmentSlot.LEGS);
        if (!(chest.m_41720_() instanceof MobCosplayItem) || !(legs.m_41720_() instanceof MobCosplayItem)) {
            return;
        }

        EntityType<?> topSource = MobCosplayItem.getSource(chest);
        EntityType<?> bottomSource = MobCosplayItem.getSource(legs);
        // Both halves must come from the same non-null entity type. Mixed halves or unset sources
        // record nothing.
        if (topSource != null && topSource == bottomSource) {
            ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(topSource);
            if (entityId != null) {
                HallowJournalData.discoverCostume(player, entityId);
            }
        }
    }
}
