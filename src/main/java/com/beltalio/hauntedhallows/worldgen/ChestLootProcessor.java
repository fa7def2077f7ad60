package com.beltalio.hauntedhallows.worldgen;

import com.beltalio.hauntedhallows.registry.ModStructureTypes;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * A {@link StructureProcessor} that converts plain chests in a schematic
 * into loot-table chests at placement time.
 *
 * <p>Each structure JSON references this processor with a single loot-table
 * id, and the processor emits an updated block-entity NBT for every
 * {@code minecraft:chest} block in the structure as it is placed.
 *
 * <p>The block-entity data the vanilla loot system expects is
 * {@code LootTable: "namespace:path"} on the chest's block-entity NBT.
 * When the chest is opened, the game looks up that loot table, not the
 * block itself, so this does not touch the block id.
 */
public class ChestLootProcessor extends StructureProcessor {

    /**
     * The loot_table field takes one id, and every matching chest in the structure gets that same
     * table.
     */
    public static final Codec<ChestLootProcessor> CODEC =
            RecordCodecBuilder.create(instance -> instance.group(
                            ResourceLocation.f_135803_.fieldOf("loot_table")
                                    .forGetter(p -> p.lootTable))
                    .apply(instance, ChestLootProcessor::new));

    private final ResourceLocation lootTable;

    public ChestLootProcessor(ResourceLocation lootTable) {
        this.lootTable = lootTable;
    }

    @Override
    public StructureTemplate.StructureBlockInfo m_7382_(
            LevelReader level, BlockPos structuralPos,
            BlockPos blockPos,
            StructureTemplate.StructureBlockInfo original,
            StructureTemplate.StructureBlockInfo current,
            StructurePlaceSettings settings) {

        // A matching block without block-entity NBT is returned as is, so it gets no loot table.
        if (!current.f_74676_().m_60713_(Blocks.f_50087_) || current.f_74677_() == null) {
            return current;
        }

        // Block entity type for a chest is minecraft:chest regardless of
        // facing or type, so we can match on the block identity alone.
        CompoundTag nbt = current.f_74677_().m_6426_();

        // Drop any leftover explicit Items list so it never overrides the
        // loot table on read, then point the block at our loot table.
        nbt.m_128473_("Items");
        // Any LootTable already present in the template is overwritten, so the processor's table
        // always wins.
        nbt.m_128359_("LootTable", lootTable.toString());

        // Position and block state are kept; only the NBT is replaced.
        return new StructureTemplate.StructureBlockInfo(
                current.f_74675_(), current.f_74676_(), nbt);
    }

    @Override
    protected StructureProcessorType<?> m_6953_() {
        return ModStructureTypes.CHEST_LOOT.get();
    }
}
