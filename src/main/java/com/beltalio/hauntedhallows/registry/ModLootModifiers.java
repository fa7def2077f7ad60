/*
 * Registers two global loot modifier codecs in Forge's loot modifier serializer registry, so
 * data-driven loot modifier entries can name them as hauntedhallows:mummy_costume and
 * hauntedhallows:treat_pickaxe.
 */
package com.beltalio.hauntedhallows.registry;

import com.beltalio.hauntedhallows.loot.MummyCostumeLootModifier;
import com.beltalio.hauntedhallows.loot.TreatPickaxeLootModifier;
import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModLootModifiers {
    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT_MODIFIERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "hauntedhallows");

    /**
     * The supplier returns the existing static CODEC constant rather than building a new codec, so
     * the registry holds that same object.
     */
    public static final RegistryObject<Codec<MummyCostumeLootModifier>> MUMMY_COSTUME =
            LOOT_MODIFIERS.register("mummy_costume", () -> MummyCostumeLootModifier.CODEC);

    public static final RegistryObject<Codec<TreatPickaxeLootModifier>> TREAT_PICKAXE =
            LOOT_MODIFIERS.register("treat_pickaxe", () -> TreatPickaxeLootModifier.CODEC);

    private ModLootModifiers() {
    }

    public static void register(IEventBus eventBus) {
        LOOT_MODIFIERS.register(eventBus);
    }
}
