/*
 * Declares the tag keys the mod looks up for items, entity types and structures, grouped by
 * registry in nested holder classes. Each key only pairs a registry with a hauntedhallows
 * identifier, and which entries belong to a tag comes from tag data files, not from this code.
 */
package com.beltalio.hauntedhallows.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.levelgen.structure.Structure;

public final class ModTags {
    private ModTags() {}

    /**
     * Item tag keys, both built on the registry key f_256913_.
     */
    public static final class Items {
        public static final TagKey<Item> TREATS = TagKey.m_203882_(Registries.f_256913_,
                new ResourceLocation("hauntedhallows", "treats"));

        public static final TagKey<Item> COSTUMES = TagKey.m_203882_(Registries.f_256913_,
                new ResourceLocation("hauntedhallows", "costumes"));

        private Items() {}
    }

    /**
     * Entity-type tag keys, each built through create so that every key shares the same registry
     * and namespace.
     */
    public static final class EntityTypes {
        public static final TagKey<EntityType<?>> HUMANOID_BLOOD = create("humanoid_blood");

        public static final TagKey<EntityType<?>> VAMPIRE_HUNTERS = create("vampire_hunters");

        public static final TagKey<EntityType<?>> ANIMAL_BLOOD = create("animal_blood");

        public static final TagKey<EntityType<?>> BONE_MARROW = create("bone_marrow");

        public static final TagKey<EntityType<?>> BLOODLESS = create("bloodless");

        public static final TagKey<EntityType<?>> GHOST = create("ghost");

        public static final TagKey<EntityType<?>> NETHER_NATIVE = create("nether_native");

        /**
         * Builds a key on f_256939_ with the given path, so create("ghost") yields the tag
         * hauntedhallows:ghost.
         */
        private static TagKey<EntityType<?>> create(String name) {
            return TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("hauntedhallows", name));
        }
    }

    /**
     * Structure tag keys, built on f_256944_, holding only the wraith_dungeons key.
     */
    public static final class Structures {
        public static final TagKey<Structure> WRAITH_DUNGEONS = TagKey.m_203882_(Registries.f_256944_,
                new ResourceLocation("hauntedhallows", "wraith_dungeons"));

        private Structures() {}
    }
}
