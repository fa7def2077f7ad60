/*
 * Hooks the chunk generator's structure search so that, when the result is a village corn maze,
 * the reported position comes from the maze's own structure start rather than from the placement
 * chunk. It reads the original return value, fetches the chunk at the placement chunk position,
 * asks the structure manager for that structure's start there, and swaps in the center of its
 * bounding box while keeping the same structure holder.
 */
package com.beltalio.hauntedhallows.mixin;

import com.beltalio.hauntedhallows.worldgen.VillageCornMazeStructure;
import com.mojang.datafixers.util.Pair;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * When a structure lookup lands on a village corn maze, report the center of the
 * maze's actual structure start in that chunk instead of the placement position.
 */
@Mixin(ChunkGenerator.class)
public abstract class VillageMazeLocateMixin {

    /**
     * Injecting at RETURN lets the method finish its own search first; cancellable must be true
     * for setReturnValue to take effect.
     */
    @Inject(method = "getStructureGeneratingAt", at = @At("RETURN"), cancellable = true)
    private static void hauntedhallows$locateActualMaze(Set<Holder<Structure>> structuresToTest,
            LevelReader level, StructureManager structureManager, boolean skipKnownStructures,
            StructurePlacement placement, ChunkPos placementChunkPos,
            CallbackInfoReturnable<Pair<BlockPos, Holder<Structure>>> cir) {
        Pair<BlockPos, Holder<Structure>> found = cir.getReturnValue();
        // A null result means nothing was found; any other structure passes through untouched.
        if (found == null || !(found.getSecond().m_203334_() instanceof VillageCornMazeStructure)) {
            return;
        }
        ChunkAccess markerChunk = level.m_46819_(placementChunkPos.f_45578_, placementChunkPos.f_45579_,
                ChunkStatus.f_62315_);
        StructureStart start = structureManager.m_220512_(SectionPos.m_175562_(markerChunk),
                found.getSecond().m_203334_(), markerChunk);
        // With no start, or when the m_73603_ check fails, the original placement position is
        // kept.
        if (start != null && start.m_73603_()) {
            cir.setReturnValue(Pair.of(start.m_73601_().m_162394_(), found.getSecond()));
        }
    }
}
