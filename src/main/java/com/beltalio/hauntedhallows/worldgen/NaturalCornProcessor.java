/*
 * A structure processor that rewrites template blocks during placement. Blocks matching the
 * vanilla block tested first become MAZE_FARMLAND, carrying over the same FarmBlock property
 * value. CornCropBlock states get NATURAL set to true. Every other block passes through unchanged,
 * and each replacement keeps the original position and block entity data.
 */
package com.beltalio.hauntedhallows.worldgen;

import com.beltalio.hauntedhallows.block.CornCropBlock;
import com.beltalio.hauntedhallows.registry.ModBlocks;
import com.beltalio.hauntedhallows.registry.ModCastleProcessors;
import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public final class NaturalCornProcessor extends StructureProcessor {
    /**
     * The processor has no configuration, so the codec just creates a new instance.
     */
    public static final Codec<NaturalCornProcessor> CODEC = Codec.unit(NaturalCornProcessor::new);

    @Override
    public StructureTemplate.StructureBlockInfo m_7382_(LevelReader level, BlockPos pos, BlockPos offset, StructureTemplate.StructureBlockInfo raw, StructureTemplate.StructureBlockInfo info, StructurePlaceSettings settings) {
        if (info.f_74676_().m_60713_(Blocks.f_50093_)) {
            return new StructureTemplate.StructureBlockInfo(
                    info.f_74675_(),
                    ModBlocks.MAZE_FARMLAND.get().m_49966_().m_61124_(FarmBlock.f_53243_, info.f_74676_().m_61143_(FarmBlock.f_53243_)),
                    info.f_74677_());
        }

        // For corn, only the NATURAL flag changes, and all other state properties are kept.
        if (!(info.f_74676_().m_60734_() instanceof CornCropBlock)) return info;

        return new StructureTemplate.StructureBlockInfo(
                info.f_74675_(),
                info.f_74676_().m_61124_(CornCropBlock.NATURAL, true),
                info.f_74677_());
    }

    @Override
    protected StructureProcessorType<?> m_6953_() {
        return ModCastleProcessors.NATURAL_CORN.get();
    }
}
