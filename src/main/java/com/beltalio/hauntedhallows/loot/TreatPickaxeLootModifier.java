/*
 * Adds treat rewards when a treat pickaxe mines a treat ore. A long guard returns the loot
 * unchanged unless every condition holds, and then TreatRewards.roll supplies the extra items.
 */
package com.beltalio.hauntedhallows.loot;

import com.beltalio.hauntedhallows.festival.TreatRewards;
import com.beltalio.hauntedhallows.item.TreatPickaxeItem;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

public final class TreatPickaxeLootModifier extends LootModifier {
    public static final Codec<TreatPickaxeLootModifier> CODEC = RecordCodecBuilder.create(instance -> codecStart(instance)
            .apply(instance, TreatPickaxeLootModifier::new));

    public TreatPickaxeLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext context) {
        BlockState state = context.m_78953_(LootContextParams.f_81461_);
        ItemStack tool = context.m_78953_(LootContextParams.f_81463_);
        // Needs a block in the treat-ore tag mined by a TreatPickaxeItem that suits it, broken by
        // a server player who passes two state checks, with the checked game rule on and no level
        // of the checked enchantment on the tool.
        if (state == null || tool == null || !state.m_204336_(TreatPickaxeItem.TREAT_ORES)
                || !(tool.m_41720_() instanceof TreatPickaxeItem)
                || !(context.m_78953_(LootContextParams.f_81455_) instanceof ServerPlayer player)
                || player.m_7500_() || player.m_5833_()
                || !tool.m_41735_(state)
                || !context.m_78952_().m_46469_().m_46207_(GameRules.f_46136_)
                || EnchantmentHelper.m_44843_(Enchantments.f_44985_, tool) > 0) {
            return loot;
        }

        // The position parameter is read with a call that can return null, so roll must accept a
        // missing position.
        loot.addAll(TreatRewards.roll(context.m_78952_(), player,
                context.m_165124_(LootContextParams.f_81460_), TreatRewards.MINING));
        return loot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
