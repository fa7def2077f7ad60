// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries: holds only what Haunted Hallows uses.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.loot.IGlobalLootModifier;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = () -> BuiltInRegistries.f_256975_;
    public static final IForgeRegistry<Item> ITEMS = () -> BuiltInRegistries.f_257033_;
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = () -> BuiltInRegistries.f_256780_;
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = () -> BuiltInRegistries.BLOCK_ENTITY_TYPE;
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = () -> BuiltInRegistries.MENU;
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = () -> BuiltInRegistries.MOB_EFFECT;
    public static final IForgeRegistry<Potion> POTIONS = () -> BuiltInRegistries.POTION;
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = () -> BuiltInRegistries.RECIPE_SERIALIZER;
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = () -> BuiltInRegistries.SOUND_EVENT;
    /**
     * Holds one key; Forge's Keys has one for each of its registries.
     */
    public static class Keys {
        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.m_135788_(new ResourceLocation("forge", "global_loot_modifier_serializers"));
    }
}
