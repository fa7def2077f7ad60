// Stand-in for Minecraft 1.20.1's net.minecraft.core.registries.Registries: holds only what Haunted Hallows uses.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;

public class Registries {
    public static final ResourceKey<Registry<Block>> f_256747_ = key("block");
    public static final ResourceKey<Registry<Item>> f_256913_ = key("item");
    public static final ResourceKey<Registry<EntityType<?>>> f_256939_ = key("entity_type");
    public static final ResourceKey<Registry<DamageType>> f_268580_ = key("damage_type");
    public static final ResourceKey<Registry<Biome>> f_256952_ = key("worldgen/biome");
    public static final ResourceKey<Registry<Structure>> f_256944_ = key("worldgen/structure"), STRUCTURE = f_256944_;
    public static final ResourceKey<Registry<StructureSet>> f_256998_ = key("worldgen/structure_set");
    public static final ResourceKey<Registry<StructureProcessorList>> f_257011_ = key("worldgen/processor_list");
    public static final ResourceKey<Registry<StructureProcessorType<?>>> f_256983_ = key("worldgen/structure_processor");
    public static final ResourceKey<Registry<StructureTemplatePool>> f_256948_ = key("worldgen/template_pool");
    public static final ResourceKey<Registry<StructureType<?>>> f_256938_ = key("worldgen/structure_type");
    public static final ResourceKey<Registry<Level>> f_256858_ = key("dimension");
    public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ = key("creative_mode_tab");
    private static <T> ResourceKey<Registry<T>> key(String id) { return ResourceKey.m_135788_(new ResourceLocation(id)); }
}
