/*
 * Adds one random mummy armour piece to the generated loot each time the modifier applies. When it
 * applies is set only by the conditions read from its codec.
 */
package com.beltalio.hauntedhallows.loot;

import com.beltalio.hauntedhallows.registry.ModItems;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

public final class MummyCostumeLootModifier extends LootModifier {
    /**
     * The codec carries only the base conditions; there are no extra fields.
     */
    public static final Codec<MummyCostumeLootModifier> CODEC = RecordCodecBuilder.create(inst -> codecStart(inst).apply(inst, MummyCostumeLootModifier::new));

    public MummyCostumeLootModifier(LootItemCondition[] conditionsIn) {
        super(conditionsIn);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // The roll uses the loot context's random source, so each of the three pieces has a one in
        // three chance.
        switch (context.m_230907_().m_188503_(3)) {
            case 0 -> generatedLoot.add(new ItemStack(ModItems.MUMMY_HELMET.get()));
            case 1 -> generatedLoot.add(new ItemStack(ModItems.MUMMY_CHESTPLATE.get()));
            default -> generatedLoot.add(new ItemStack(ModItems.MUMMY_LEGGINGS.get()));
        }
        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
