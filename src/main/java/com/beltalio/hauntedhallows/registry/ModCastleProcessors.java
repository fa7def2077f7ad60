/*
 * Registers three structure processor types, each under its own id in the hauntedhallows
 * namespace, and exposes register to attach them to a mod event bus.
 */
package com.beltalio.hauntedhallows.registry;

import com.beltalio.hauntedhallows.worldgen.CastleBuntingProcessor;
import com.beltalio.hauntedhallows.worldgen.CornMazeGroundProcessor;
import com.beltalio.hauntedhallows.worldgen.NaturalCornProcessor;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers the custom structure processor types. Each one is a separate
 * codec entry so structure templates can (de)serialise them.
 */
public final class ModCastleProcessors {

    private static final DeferredRegister<StructureProcessorType<?>> PROCESSORS =
        DeferredRegister.create(Registries.f_256983_, "hauntedhallows");

    /**
     * The outer lambda is the registry supplier; the inner lambda implements
     * StructureProcessorType's single method and returns the processor's CODEC, so the id
     * hauntedhallows:castle_bunting maps to that codec.
     */
    public static final RegistryObject<StructureProcessorType<CastleBuntingProcessor>> CASTLE_BUNTING =
        PROCESSORS.register("castle_bunting", () -> () -> CastleBuntingProcessor.CODEC);

    public static final RegistryObject<StructureProcessorType<CornMazeGroundProcessor>> CORN_MAZE_GROUND =
        PROCESSORS.register("corn_maze_ground", () -> () -> CornMazeGroundProcessor.CODEC);

    public static final RegistryObject<StructureProcessorType<NaturalCornProcessor>> NATURAL_CORN =
        PROCESSORS.register("natural_corn", () -> () -> NaturalCornProcessor.CODEC);

    /**
     * Must run before the registry events fire, or none of the three types is added.
     */
    public static void register(IEventBus bus) {
        PROCESSORS.register(bus);
    }

    private ModCastleProcessors() {}
}
