// Stand-in for Minecraft 1.20.1's net.minecraft.core.registries.BuiltInRegistries: holds only what Haunted Hallows uses.
package net.minecraft.core.registries;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BuiltInRegistries {
    private static final Map<ResourceLocation, Registry<?>> ALL = new ConcurrentHashMap<>();
    public static final Registry<Block> f_256975_ = registry(Registries.f_256747_);
    public static final Registry<Item> f_257033_ = registry(Registries.f_256913_);
    public static final Registry<EntityType<?>> f_256780_ = registry(Registries.f_256939_);
    public static final Registry<VillagerProfession> f_256735_ = registry(key("villager_profession"));
    public static final Registry<VillagerType> f_256934_ = registry(key("villager_type"));
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = registry(key("block_entity_type"));
    public static final Registry<MenuType<?>> MENU = registry(key("menu"));
    public static final Registry<MobEffect> MOB_EFFECT = registry(key("mob_effect"));
    public static final Registry<Potion> POTION = registry(key("potion"));
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = registry(key("recipe_serializer"));
    public static final Registry<SoundEvent> SOUND_EVENT = registry(key("sound_event"));
    private static <T> ResourceKey<Registry<T>> key(String id) { return ResourceKey.m_135788_(new ResourceLocation(id)); }
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> registry(ResourceKey<? extends Registry<? extends T>> key) {
        // Any key, vanilla or not, gets a new empty MappedRegistry on first request, where
        // Minecraft's built-in registries exist up front, hold the vanilla entries and are frozen
        // after bootstrap.
        return (Registry<T>) ALL.computeIfAbsent(key.m_135782_(), k -> new MappedRegistry<>((ResourceKey<Registry<T>>) key));
    }
}
