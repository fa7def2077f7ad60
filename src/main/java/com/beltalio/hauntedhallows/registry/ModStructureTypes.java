/*
 * Registers the mod's structure types and its structure processor type through two deferred
 * registers, both attached by register(IEventBus). Each entry binds a registry name to the CODEC
 * of the matching worldgen class, so structure and processor data can name these types.
 */
package com.beltalio.hauntedhallows.registry;

import com.beltalio.hauntedhallows.worldgen.ChestLootProcessor;
import com.beltalio.hauntedhallows.worldgen.DryJigsawStructure;
import com.beltalio.hauntedhallows.worldgen.MaizeMazeStructure;
import com.beltalio.hauntedhallows.worldgen.VillageCornMazeStructure;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Custom {@link StructureType}s and {@link StructureProcessorType}s, each
 * backed by its {@code Codec}.
 */
public final class ModStructureTypes {

    /**
     * Deferred register on the registry key f_256938_, typed for StructureType, in the
     * hauntedhallows namespace.
     */
    public static final DeferredRegister<StructureType<?>> TYPES =
            DeferredRegister.create(Registries.f_256938_, "hauntedhallows");

    /**
     * The outer lambda is the deferred supplier, and the inner lambda is the StructureType itself,
     * whose single codec method returns DryJigsawStructure.CODEC.
     */
    public static final RegistryObject<StructureType<DryJigsawStructure>> DRY_JIGSAW =
            TYPES.register("dry_jigsaw", () -> () -> DryJigsawStructure.CODEC);

    public static final RegistryObject<StructureType<MaizeMazeStructure>> MAIZE_MAZE =
            TYPES.register("maize_maze", () -> () -> MaizeMazeStructure.CODEC);

    public static final RegistryObject<StructureType<VillageCornMazeStructure>> VILLAGE_CORN_MAZE =
            TYPES.register("village_corn_maze", () -> () -> VillageCornMazeStructure.CODEC);

    /**
     * Second, separate register for processor types, so it must be attached to the bus as well as
     * TYPES.
     */
    public static final DeferredRegister<StructureProcessorType<?>> PROCESSORS =
            DeferredRegister.create(Registries.f_256983_, "hauntedhallows");

    /**
     * Built the same way as the structure types, with the inner lambda returning
     * ChestLootProcessor.CODEC.
     */
    public static final RegistryObject<StructureProcessorType<ChestLootProcessor>> CHEST_LOOT =
            PROCESSORS.register("chest_loot", () -> () -> ChestLootProcessor.CODEC);

    private ModStructureTypes() {}

    /**
     * Both registers must be attached, because leaving either out leaves its entries unregistered.
     */
    public static void register(IEventBus bus) {
        TYPES.register(bus);
        PROCESSORS.register(bus);
    }
}
