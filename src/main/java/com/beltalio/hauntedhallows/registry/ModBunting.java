/*
 * Declares deferred registers for one block, one item and one block entity type in the
 * hauntedhallows namespace, and attaches them to a mod event bus through register. The item and
 * block entity suppliers both call ANCHOR.get(), so they depend on the block entry being filled
 * first; Forge fills blocks before items and block entity types, which keeps that order. register
 * also calls BuntingPlacement.registerNetwork, so one call to it sets up both the registries and
 * that networking.
 */
package com.beltalio.hauntedhallows.registry;

import com.beltalio.hauntedhallows.block.BuntingAnchorBlock;
import com.beltalio.hauntedhallows.block.entity.BuntingAnchorBlockEntity;
import com.beltalio.hauntedhallows.decoration.BuntingPlacement;
import com.beltalio.hauntedhallows.item.SpookyBuntingItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers the spooky-bunting anchor block, its block entity and the
 * bunting item. The {@link Block}, {@link BlockEntityType}, {@link Item}
 * and the placement network channel are kept together in this holder.
 */
public final class ModBunting {

    /**
     * Each register only collects suppliers; nothing is created until register(bus) attaches it
     * and the bus fires the matching registry event.
     */
    private static final DeferredRegister<Block> BLOCKS =
        DeferredRegister.create(ForgeRegistries.BLOCKS, "hauntedhallows");
    private static final DeferredRegister<Item> ITEMS =
        DeferredRegister.create(ForgeRegistries.ITEMS, "hauntedhallows");
    private static final DeferredRegister<BlockEntityType<?>> ENTITIES =
        DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "hauntedhallows");

    public static final RegistryObject<BuntingAnchorBlock> ANCHOR = BLOCKS.register("bunting_anchor",
        () -> new BuntingAnchorBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283825_)
            .m_60978_(0.3F)
            .m_60918_(SoundType.f_56736_)
            .m_60955_()
            .m_60910_()
            .m_278166_(PushReaction.DESTROY)));

    /**
     * ANCHOR.get() sits inside the supplier so the item is bound to the registered anchor block;
     * calling it at class load instead would fail because the block entry is not filled yet.
     */
    public static final RegistryObject<Item> BUNTING = ITEMS.register("spooky_bunting",
        () -> new SpookyBuntingItem(ANCHOR.get(), new Item.Properties()));

    public static final RegistryObject<BlockEntityType<BuntingAnchorBlockEntity>> ANCHOR_ENTITY =
        ENTITIES.register("bunting_anchor", () -> BlockEntityType.Builder
            .m_155273_(BuntingAnchorBlockEntity::new, ANCHOR.get())
            .m_58966_(null));

    /**
     * Hooks every bunting registry to the given event bus and also brings the
     * placement network channel online.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        ENTITIES.register(bus);
        BuntingPlacement.registerNetwork();
    }

    private ModBunting() {}
}
