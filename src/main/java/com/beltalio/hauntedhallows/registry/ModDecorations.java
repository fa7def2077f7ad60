/*
 * Declares three decoration blocks, and pairs each with an item and a block entity type that are
 * registered under the same id in the item and block entity registries. Every entry is a supplier
 * held by a Forge DeferredRegister. Nothing is constructed until register(bus) has attached the
 * three registers and Forge fires its registry events. The item and block entity suppliers resolve
 * their block through get(), which works because Forge registers blocks before items and block
 * entity types.
 */
package com.beltalio.hauntedhallows.registry;

import com.beltalio.hauntedhallows.block.GhostSheetLanternBlock;
import com.beltalio.hauntedhallows.block.ScarecrowDecorationBlock;
import com.beltalio.hauntedhallows.block.SpookyWallDecalBlock;
import com.beltalio.hauntedhallows.block.entity.GhostSheetLanternBlockEntity;
import com.beltalio.hauntedhallows.block.entity.ScarecrowDecorationBlockEntity;
import com.beltalio.hauntedhallows.block.entity.SpookyWallDecalBlockEntity;
import com.beltalio.hauntedhallows.item.GhostSheetLanternItem;
import com.beltalio.hauntedhallows.item.ScarecrowDecorationItem;
import com.beltalio.hauntedhallows.item.SpookyWallDecalItem;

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

public final class ModDecorations {
    /**
     * The three registers are private, so register(bus) is the only way to attach them; without
     * that call, every get() on the fields below fails.
     */
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "hauntedhallows");
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "hauntedhallows");
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "hauntedhallows");

    /**
     * The properties chain is evaluated inside the supplier, so it is built only when Forge
     * invokes the supplier during block registration.
     */
    public static final RegistryObject<GhostSheetLanternBlock> GHOST_SHEET_LANTERN = BLOCKS.register("ghost_sheet_lantern",
            () -> new GhostSheetLanternBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283811_)
                    .m_60978_(0.5F)
                    .m_60918_(SoundType.f_56745_)
                    .m_60955_()
                    .m_60953_(state -> 15)
                    .m_278166_(PushReaction.DESTROY)));

    /**
     * Reusing the id "ghost_sheet_lantern" does not clash with the block, because blocks, items
     * and block entity types live in separate registries; the item is bound to the block instance
     * returned by GHOST_SHEET_LANTERN.get().
     */
    public static final RegistryObject<Item> GHOST_SHEET_LANTERN_ITEM = ITEMS.register("ghost_sheet_lantern",
            () -> new GhostSheetLanternItem(GHOST_SHEET_LANTERN.get(), new Item.Properties()));

    /**
     * The builder ties this type to the lantern block alone, so the GhostSheetLanternBlockEntity
     * factory is associated with that block and no other.
     */
    public static final RegistryObject<BlockEntityType<GhostSheetLanternBlockEntity>> GHOST_SHEET_LANTERN_ENTITY =
            BLOCK_ENTITIES.register("ghost_sheet_lantern", () -> BlockEntityType.Builder.m_155273_(
                    GhostSheetLanternBlockEntity::new, GHOST_SHEET_LANTERN.get()).m_58966_(null));

    public static final RegistryObject<ScarecrowDecorationBlock> SCARECROW_DECORATION = BLOCKS.register("scarecrow_decoration",
            () -> new ScarecrowDecorationBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283825_)
                    .m_60978_(0.8F)
                    .m_60918_(SoundType.f_56736_)
                    .m_60955_()
                    .m_278166_(PushReaction.DESTROY)));

    public static final RegistryObject<Item> SCARECROW_DECORATION_ITEM = ITEMS.register("scarecrow_decoration",
            () -> new ScarecrowDecorationItem(SCARECROW_DECORATION.get(), new Item.Properties()));

    public static final RegistryObject<BlockEntityType<ScarecrowDecorationBlockEntity>> SCARECROW_DECORATION_ENTITY =
            BLOCK_ENTITIES.register("scarecrow_decoration", () -> BlockEntityType.Builder.m_155273_(
                    ScarecrowDecorationBlockEntity::new, SCARECROW_DECORATION.get()).m_58966_(null));

    /**
     * Unlike the lantern and the scarecrow, this block's properties also call m_60910_() before
     * the push reaction is set.
     */
    public static final RegistryObject<SpookyWallDecalBlock> SPOOKY_WALL_DECAL = BLOCKS.register("spooky_wall_decal",
            () -> new SpookyWallDecalBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283808_)
                    .m_60978_(0.1F)
                    .m_60918_(SoundType.f_56745_)
                    .m_60955_()
                    .m_60910_()
                    .m_278166_(PushReaction.DESTROY)));

    public static final RegistryObject<Item> SPOOKY_WALL_DECAL_ITEM = ITEMS.register("spooky_wall_decal",
            () -> new SpookyWallDecalItem(SPOOKY_WALL_DECAL.get(), new Item.Properties()));

    public static final RegistryObject<BlockEntityType<SpookyWallDecalBlockEntity>> SPOOKY_WALL_DECAL_ENTITY =
            BLOCK_ENTITIES.register("spooky_wall_decal", () -> BlockEntityType.Builder.m_155273_(
                    SpookyWallDecalBlockEntity::new, SPOOKY_WALL_DECAL.get()).m_58966_(null));

    /**
     * The order of these three calls does not decide the order in which Forge fills the
     * registries; they only have to run before Forge fires its registry events.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
    }

    /**
     * Private constructor: the class only holds static registry fields.
     */
    private ModDecorations() {
    }
}
