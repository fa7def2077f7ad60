/*
 * Declares the block entity types in a DeferredRegister under the "hauntedhallows" namespace, each
 * bound to blocks from ModBlocks. Every type is built inside a supplier, so the ModBlocks entries
 * are read with get() only when that supplier runs, not when this class loads. register must be
 * called with the mod event bus for the entries to be registered at all.
 */
package com.beltalio.hauntedhallows.registry;

import com.beltalio.hauntedhallows.block.entity.CarvablePumpkinBlockEntity;
import com.beltalio.hauntedhallows.block.entity.GravestoneBlockEntity;
import com.beltalio.hauntedhallows.block.entity.RitualStatueBlockEntity;
import com.beltalio.hauntedhallows.block.entity.TreatBowlBlockEntity;
import com.beltalio.hauntedhallows.block.entity.WitchsCaldronBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "hauntedhallows");

    /**
     * One type serves two blocks, both of which are CarvablePumpkinBlock instances, so the lit and
     * unlit pumpkins share block entity data handling.
     */
    public static final RegistryObject<BlockEntityType<CarvablePumpkinBlockEntity>> CARVABLE_PUMPKIN =
            BLOCK_ENTITIES.register("carvable_pumpkin", () -> BlockEntityType.Builder.m_155273_(
                    CarvablePumpkinBlockEntity::new,
                    ModBlocks.CARVABLE_PUMPKIN.get(), ModBlocks.CUSTOM_JACK_O_LANTERN.get()
            ).m_58966_(null));

    public static final RegistryObject<BlockEntityType<TreatBowlBlockEntity>> TREAT_BOWL =
            BLOCK_ENTITIES.register("treat_bowl", () -> BlockEntityType.Builder.m_155273_(
                    TreatBowlBlockEntity::new,
                    ModBlocks.TREAT_BOWL.get()
            ).m_58966_(null));

    public static final RegistryObject<BlockEntityType<WitchsCaldronBlockEntity>> WITCHS_CALDRON =
            BLOCK_ENTITIES.register("witchs_caldron", () -> BlockEntityType.Builder.m_155273_(
                    WitchsCaldronBlockEntity::new,
                    ModBlocks.WITCHS_CALDRON.get()
            ).m_58966_(null));

    /**
     * Only keys ending in "_gravestone" are kept, so the tombstone entries in the same map get no
     * block entity. The six stone types in ModBlocks yield six blocks here, in the map's insertion
     * order.
     */
    public static final RegistryObject<BlockEntityType<GravestoneBlockEntity>> GRAVESTONE =
            BLOCK_ENTITIES.register("gravestone", () -> BlockEntityType.Builder.m_155273_(
                    GravestoneBlockEntity::new,
                    ModBlocks.GRAVE_MARKERS.entrySet().stream()
                            .filter(entry -> entry.getKey().endsWith("_gravestone"))
                            .map(entry -> entry.getValue().get())
                            .toArray(Block[]::new)
            ).m_58966_(null));

    /**
     * All four statue blocks share this single type.
     */
    public static final RegistryObject<BlockEntityType<RitualStatueBlockEntity>> RITUAL_STATUE =
            BLOCK_ENTITIES.register("ritual_statue", () -> BlockEntityType.Builder.m_155273_(
                    RitualStatueBlockEntity::new,
                    ModBlocks.VEIL_STATUE.get(), ModBlocks.VESSEL_STATUE.get(),
                    ModBlocks.OFFERING_STATUE.get(), ModBlocks.NAME_STATUE.get()
            ).m_58966_(null));

    private ModBlockEntities() {
    }

    /**
     * Hands the register to the event bus; until this runs, none of the suppliers above are used.
     */
    public static void register(IEventBus modEventBus) {
        BLOCK_ENTITIES.register(modEventBus);
    }
}
