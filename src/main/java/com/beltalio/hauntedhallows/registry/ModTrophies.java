/*
 * Registers three boss trophy kinds, each as a block plus a matching item, and one block entity
 * type shared by all three blocks. Blocks, items and the block entity type sit in three private
 * deferred registers that register(IEventBus) attaches together. Items and the block entity type
 * resolve their blocks lazily through RegistryObject.get() inside their suppliers, so the blocks
 * must already be registered when those suppliers run.
 */
package com.beltalio.hauntedhallows.registry;

import com.beltalio.hauntedhallows.block.BossTrophyBlock;
import com.beltalio.hauntedhallows.block.entity.BossTrophyBlockEntity;
import com.beltalio.hauntedhallows.item.BossTrophyItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Boss trophies: one block and one item per kind, sharing a single block
 * entity type.
 */
public final class ModTrophies {

    /**
     * Private registers, reachable only through register below.
     */
    private static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "hauntedhallows");
    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "hauntedhallows");
    private static final DeferredRegister<BlockEntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "hauntedhallows");

    /**
     * Each trophy differs only by its id and BossTrophyBlock.Kind, and the shared settings live in
     * block().
     */
    public static final RegistryObject<BossTrophyBlock> DEMON_TROPHY =
            block("demon_trophy", BossTrophyBlock.Kind.DEMON);
    public static final RegistryObject<BossTrophyBlock> VAMPIRE_TROPHY =
            block("vampire_trophy", BossTrophyBlock.Kind.VAMPIRE);
    public static final RegistryObject<BossTrophyBlock> WEREWOLF_TROPHY =
            block("werewolf_trophy", BossTrophyBlock.Kind.WEREWOLF);

    /**
     * Each item reuses its block's id, so a block and its item share one registry name, such as
     * demon_trophy.
     */
    public static final RegistryObject<Item> DEMON_TROPHY_ITEM = item("demon_trophy", DEMON_TROPHY);
    public static final RegistryObject<Item> VAMPIRE_TROPHY_ITEM = item("vampire_trophy", VAMPIRE_TROPHY);
    public static final RegistryObject<Item> WEREWOLF_TROPHY_ITEM = item("werewolf_trophy", WEREWOLF_TROPHY);

    /**
     * The builder lists all three trophy blocks as valid holders of this block entity type, so a
     * new trophy kind must be added here as well as given its own block and item.
     */
    public static final RegistryObject<BlockEntityType<BossTrophyBlockEntity>> TROPHY_ENTITY =
            ENTITIES.register("boss_trophy", () -> BlockEntityType.Builder.m_155273_(BossTrophyBlockEntity::new,
                    DEMON_TROPHY.get(), VAMPIRE_TROPHY.get(), WEREWOLF_TROPHY.get()).m_58966_(null));

    /**
     * Every kind gets the same property chain, with map colour f_283798_ and sound type f_56742_,
     * and passes its Kind into the block.
     */
    private static RegistryObject<BossTrophyBlock> block(String id, BossTrophyBlock.Kind kind) {
        return BLOCKS.register(id, () -> new BossTrophyBlock(kind,
                BlockBehaviour.Properties.m_284310_()
                        .m_284180_(MapColor.f_283798_)
                        .m_60966_()
                        .m_60918_(SoundType.f_56742_)
                        .m_60955_()));
    }

    /**
     * The supplier calls block.get() only when the item is built, and each trophy item is given
     * Rarity.EPIC.
     */
    private static RegistryObject<Item> item(String id, RegistryObject<BossTrophyBlock> block) {
        return ITEMS.register(id, () -> new BossTrophyItem(block.get(),
                new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    }

    /**
     * Blocks are attached first, then items, then the block entity type, the same order the
     * suppliers depend on.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        ENTITIES.register(bus);
    }

    private ModTrophies() {}
}
