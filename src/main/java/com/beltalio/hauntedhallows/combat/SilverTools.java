/*
 * Supports silver gear: item and entity tags, a damage bonus chosen by the kind of target, and
 * conversion of seven vanilla items into silver counterparts while keeping their NBT.
 */
package com.beltalio.hauntedhallows.combat;

import com.beltalio.hauntedhallows.registry.ModItems;
import com.beltalio.hauntedhallows.vampire.VampirismManager;
import com.beltalio.hauntedhallows.werewolf.LycanthropyManager;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class SilverTools {
    public static final TagKey<Item> SILVER_WEAPONS = TagKey.m_203882_(
            Registries.f_256913_,
            new ResourceLocation("hauntedhallows", "silver_weapons")
    );
    public static final TagKey<EntityType<?>> SILVER_VULNERABLE = TagKey.m_203882_(
            Registries.f_256939_,
            new ResourceLocation("hauntedhallows", "silver_vulnerable")
    );
    public static final TagKey<EntityType<?>> WEREWOLVES = TagKey.m_203882_(
            Registries.f_256939_,
            new ResourceLocation("hauntedhallows", "werewolves")
    );

    private SilverTools() {
    }

    public static boolean isSilver(ItemStack stack) {
        return stack.m_204117_(SILVER_WEAPONS);
    }

    /**
     * Werewolf-tagged types and transformed players get 4.0. Failing that, the f_21641_ mob type,
     * the silver-vulnerable tag or vampirism gives 2.0, and anything else 0.0. A transformed
     * player who is also a vampire gets 4.0, because the first branch returns first.
     */
    public static float damageBonus(LivingEntity target) {
        if (target.m_6095_().m_204039_(WEREWOLVES)
                || target instanceof Player player && LycanthropyManager.isTransformed(player)) {
            return 4.0F;
        }
        if (target.m_6336_() == MobType.f_21641_
                || target.m_6095_().m_204039_(SILVER_VULNERABLE)
                || VampirismManager.isVampire(target)) {
            return 2.0F;
        }
        return 0.0F;
    }

    /**
     * Each listed vanilla item maps to one mod item; unmatched input returns the shared empty
     * stack, which callers must not modify.
     */
    public static ItemStack convert(ItemStack input) {
        Item result;
        if (input.m_150930_(Items.f_42383_)) {
            result = ModItems.SILVER_SWORD.get();
        } else if (input.m_150930_(Items.f_42386_)) {
            result = ModItems.SILVER_AXE.get();
        } else if (input.m_150930_(Items.f_42385_)) {
            result = ModItems.SILVER_PICKAXE.get();
        } else if (input.m_150930_(Items.f_42384_)) {
            result = ModItems.SILVER_SHOVEL.get();
        } else if (input.m_150930_(Items.f_42387_)) {
            result = ModItems.SILVER_HOE.get();
        } else if (input.m_150930_(Items.f_42416_)) {
            result = ModItems.SILVER_INGOT.get();
        } else if (input.m_150930_(Items.f_151050_)) {
            result = ModItems.RAW_SILVER.get();
        } else {
            return ItemStack.f_41583_;
        }

        // The result always has a count of 1, whatever the input count was, for example 1 even for
        // a stack of 16.
        ItemStack output = new ItemStack(result);
        if (input.m_41782_()) {
            // The tag is copied so input and output do not share NBT, which carries over data such
            // as enchantments and custom names.
            output.m_41751_(input.m_41783_().m_6426_());
        }
        return output;
    }
}
