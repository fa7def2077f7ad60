/*
 * Registers one creative tab whose display callback adds the mod's items, a few vanilla items and
 * sample blood vials in a fixed hand-picked order, then appends every blood vial and costume
 * variant as search-only entries. createAllBloodVials scans the entity type registry, filters it
 * with canDisplayBloodFor and orders it with bloodTypeSortOrder, while createAllCostumes pairs a
 * chestplate and leggings for each supported cosplay source. The callback calls both helpers each
 * time the tab contents are built, so entity types registered by other mods are included. register
 * must attach CREATIVE_TABS to the mod bus for the tab to exist.
 */
package com.beltalio.hauntedhallows.registry;

import com.beltalio.hauntedhallows.item.BloodType;
import com.beltalio.hauntedhallows.item.BloodVialItem;
import com.beltalio.hauntedhallows.item.HauntedMusicDiscItem;
import com.beltalio.hauntedhallows.item.MobCosplayItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers the {@code Haunted Hallows} creative tab that groups the mod's
 * items together.
 */
public final class ModCreativeTabs {

    /**
     * Public so other code can reach the register; the tab itself is only added once register
     * attaches it to a bus.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
        DeferredRegister.create(Registries.f_279569_, "hauntedhallows");

    /**
     * Builds a {@link BloodVialItem} stack for the player (vampire and
     * humanoid blood) and for every registered entity type that can show
     * blood, sorted by blood type and then by registry id.
     */
    public static List<ItemStack> createAllBloodVials() {
        // The two f_20532_ stacks are placed first, ahead of the sorted list, and
        // canDisplayBloodFor rejects f_20532_ so they never appear twice in the result.
        List<ItemStack> stacks = new ArrayList<>();
        stacks.add(BloodVialItem.createFrom(EntityType.f_20532_, BloodType.VAMPIRE));
        stacks.add(BloodVialItem.createFrom(EntityType.f_20532_, BloodType.HUMANOID));

        // Scan the live registry so entity types added by other mods show up too.
        List<EntityType<?>> sources = new ArrayList<>(ForgeRegistries.ENTITY_TYPES.getValues());
        // Filtering before sorting keeps the comparator from looking up blood types and keys for
        // types that are dropped anyway.
        sources.removeIf(type -> !canDisplayBloodFor(type));
        // The primary key is the rank from bloodTypeSortOrder, the secondary is the registry id as
        // a string; two ANIMAL sources with ids minecraft:cow and minecraft:pig both rank 2, and
        // the string compare puts cow first. A type with no key compares as the empty string, so
        // it sorts ahead of every keyed type of the same rank.
        sources.sort(
            Comparator
                .comparingInt((EntityType<?> type) -> bloodTypeSortOrder(BloodType.from(type)))
                .thenComparing(type -> {
                    ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
                    return key == null ? "" : key.toString();
                })
        );

        // Each stack takes its blood type from BloodType.from, the same lookup the sort used for
        // grouping.
        for (EntityType<?> source : sources) {
            stacks.add(BloodVialItem.createFrom(source, BloodType.from(source)));
        }
        return stacks;
    }

    /**
     * Only show source types that can plausibly be attacked for blood. This
     * keeps non-living registry types such as projectiles out of the creative
     * tab while letting modded mobs appear.
     */
    private static boolean canDisplayBloodFor(EntityType<?> type) {
        // Player vials are added separately.
        if (type == EntityType.f_20532_) {
            return false;
        }
        // The BLOODLESS check comes before the blood tags, so a type carrying both BLOODLESS and,
        // say, ANIMAL_BLOOD is still hidden.
        if (type.m_204039_(ModTags.EntityTypes.BLOODLESS)) {
            return false;
        }

        // Any of the three blood tags admits a type even when its category is MISC, which the
        // fallback below would reject.
        boolean explicitlyTagged = type.m_204039_(ModTags.EntityTypes.HUMANOID_BLOOD)
            || type.m_204039_(ModTags.EntityTypes.ANIMAL_BLOOD)
            || type.m_204039_(ModTags.EntityTypes.BONE_MARROW);
        if (explicitlyTagged) {
            return true;
        }

        // Fall back to the entity category so additional hostile /
        // creature / ambient mobs still show up without requiring a manual tag.
        return type.m_20674_() != MobCategory.MISC;
    }

    /**
     * Lower ranks sort first, giving VAMPIRE, HUMANOID, ANIMAL, BONE_MARROW, OTHER. The switch has
     * no default, so a new BloodType constant needs its own case here before this compiles.
     */
    private static int bloodTypeSortOrder(BloodType bloodType) {
        return switch (bloodType) {
            case VAMPIRE -> 0;
            case HUMANOID -> 1;
            case ANIMAL -> 2;
            case BONE_MARROW -> 3;
            case OTHER -> 4;
        };
    }

    /**
     * Builds a cosplay chestplate and leggings stack for every supported
     * source mob.
     */
    public static List<ItemStack> createAllCostumes() {
        // Each supported source adds two adjacent stacks, chestplate then leggings, so three
        // sources give six stacks in the order getSupportedSources returns them.
        List<ItemStack> stacks = new ArrayList<>();
        for (EntityType<?> source : MobCosplayItem.getSupportedSources()) {
            // createFor is called on the registered item instances, so ModItems must already be
            // registered when this runs.
            stacks.add(ModItems.MOB_COSPLAY_CHESTPLATE.get().createFor(source));
            stacks.add(ModItems.MOB_COSPLAY_LEGGINGS.get().createFor(source));
        }
        return stacks;
    }

    /**
     * The display callback runs when the tab contents are built, after registration has finished,
     * so every get() inside it resolves; the call order inside the callback is the order entries
     * appear in the tab.
     */
    public static final RegistryObject<CreativeModeTab> HAUNTED_HALLOWS =
        CREATIVE_TABS.register("haunted_hallows", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("creativetab.hauntedhallows"))
            .m_257737_(() -> new ItemStack(ModItems.CARVABLE_PUMPKIN.get()))
            .m_257501_((parameters, output) -> {
                // Core gameplay + progression tools.
                output.m_246326_(ModItems.HALLOW_JOURNAL.get());
                output.m_246326_(ModItems.KARMA_METRONOME.get());
                output.m_246326_(ModItems.DOORBELL.get());

                // Utility blocks and decorations.
                output.m_246326_(ModItems.TREAT_BOWL.get());
                output.m_246326_(ModItems.WITCHS_CALDRON.get());
                // Decoration items come from ModDecorations and the bunting from ModBunting, so
                // those registers must also be attached for these get() calls to succeed.
                output.m_246326_(ModDecorations.SPOOKY_WALL_DECAL_ITEM.get());
                output.m_246326_(ModBunting.BUNTING.get());
                output.m_246326_(ModDecorations.GHOST_SHEET_LANTERN_ITEM.get());
                // Music discs.
                for (RegistryObject<HauntedMusicDiscItem> ro : ModMusicDiscs.ALL) {
                    // Discs are added in the iteration order of ModMusicDiscs.ALL, so reordering
                    // that collection reorders them in the tab.
                    output.m_246326_(ro.get());
                }

                // Pumpkin + corn loop.
                output.m_246326_(ModItems.PUMPKIN_CARVING_KNIFE.get());
                output.m_246326_(ModItems.CARVABLE_PUMPKIN.get());
                output.m_246326_(ModItems.CUSTOM_JACK_O_LANTERN.get());
                output.m_246326_(ModItems.PUMPKIN_STENCIL.get());
                // Vanilla entries are taken straight from Items and need no get(), since they are
                // plain static fields rather than deferred entries.
                output.m_246326_(Items.f_42046_);
                output.m_246326_(Items.f_42047_);
                output.m_246326_(Items.f_42055_);
                output.m_246326_(Items.f_42687_);
                output.m_246326_(ModDecorations.SCARECROW_DECORATION_ITEM.get());
                output.m_246326_(ModItems.CORN_COB.get());
                output.m_246326_(ModItems.COOKED_CORN_COB.get());
                output.m_246326_(ModItems.CORN_KERNELS.get());
                output.m_246326_(ModItems.CANDY_CORN.get());

                // Halloween-themed treats.
                output.m_246326_(ModItems.POPCORN.get());
                output.m_246326_(ModItems.JELLY_BEAN.get());
                output.m_246326_(ModItems.PEPPERMINT.get());
                output.m_246326_(ModItems.TOFFEE.get());
                output.m_246326_(Items.f_42410_);
                output.m_246326_(ModItems.TOFFEE_APPLE.get());
                output.m_246326_(ModItems.CHOCOLATE_BAR.get());
                output.m_246326_(ModItems.SPOOKY_SQUISHIES.get());
                output.m_246326_(ModItems.JAWBREAKER.get());
                output.m_246326_(ModItems.LOLLIPOP.get());
                output.m_246326_(ModItems.LOLLIPOP_STICK.get());
                output.m_246326_(ModItems.TREAT_PICKAXE.get());

                // Vampire supplies.
                output.m_246326_(ModItems.GARLIC.get());
                output.m_246326_(ModItems.GUMMY_VAMPIRE_TEETH.get());
                output.m_246326_(ModItems.COFFIN.get());
                output.m_246326_(ModItems.BLOODLETTING_KNIFE.get());
                // Sample vials for each blood type.
                output.m_246342_(BloodVialItem.createFrom(EntityType.f_20532_, BloodType.VAMPIRE));
                // These first two repeat stacks that createAllBloodVials also returns; the later
                // copies are added search-only, so in the tab itself they appear once.
                output.m_246342_(BloodVialItem.createFrom(EntityType.f_20532_, BloodType.HUMANOID));
                output.m_246342_(BloodVialItem.createFrom(EntityType.f_20492_, BloodType.HUMANOID));
                output.m_246342_(BloodVialItem.createFrom(EntityType.f_20557_, BloodType.ANIMAL));
                output.m_246342_(BloodVialItem.createFrom(EntityType.f_20524_, BloodType.BONE_MARROW));
                output.m_246342_(BloodVialItem.createFrom(EntityType.f_20479_, BloodType.OTHER));
                output.m_246342_(BloodVialItem.createFrom(EntityType.f_20526_, BloodType.OTHER));
                output.m_246342_(BloodVialItem.createFrom(EntityType.f_20468_, BloodType.OTHER));
                output.m_246326_(Items.f_42590_);
                output.m_246326_(ModItems.GHOST_SHEET.get());
                output.m_246326_(Items.f_42678_);

                // Costume pieces.
                output.m_246326_(ModItems.REAL_SKELETON_CHESTPLATE.get());
                output.m_246326_(ModItems.REAL_SKELETON_LEGGINGS.get());
                output.m_246326_(ModItems.WITCH_HAT.get());
                output.m_246326_(ModItems.NECK_BOLTS.get());
                output.m_246326_(ModItems.VAMPIRE_TEETH.get());
                output.m_246326_(ModItems.HEROBRINE_EYEWEAR.get());
                output.m_246326_(ModItems.CAT_EARS.get());
                output.m_246326_(ModItems.CAT_TAIL.get());
                output.m_246326_(ModItems.WOLF_HAT.get());
                output.m_246326_(ModItems.WOLF_TAIL.get());

                output.m_246326_(Items.f_42681_);

                // Lightweight themed characters.
                output.m_246326_(ModItems.SKELETON_COSTUME_CHESTPLATE.get());
                output.m_246326_(ModItems.SKELETON_COSTUME_LEGGINGS.get());
                output.m_246326_(ModItems.MUMMY_HELMET.get());
                output.m_246326_(ModItems.MUMMY_CHESTPLATE.get());
                output.m_246326_(ModItems.MUMMY_LEGGINGS.get());

                output.m_246326_(ModItems.SCARECROW_HELMET.get());
                output.m_246326_(ModItems.SCARECROW_CHESTPLATE.get());
                output.m_246326_(ModItems.SCARECROW_LEGGINGS.get());
                output.m_246326_(ModItems.LAB_COAT.get());

                output.m_246326_(ModItems.COSPLAY_TEMPLATE_TOP.get());
                output.m_246326_(ModItems.COSPLAY_TEMPLATE_BOTTOMS.get());

                // Spawn eggs for all custom thematic entities.
                output.m_246326_(ModItems.GHOST_SPAWN_EGG.get());
                output.m_246326_(ModItems.REVENANT_SPAWN_EGG.get());
                output.m_246326_(ModItems.WRAITH_SPAWN_EGG.get());
                output.m_246326_(ModItems.SCARECROW_SPAWN_EGG.get());
                output.m_246326_(ModItems.CROW_SPAWN_EGG.get());
                output.m_246326_(ModItems.DEMON_SPAWN_EGG.get());
                output.m_246326_(ModItems.VAMPIRE_SPAWN_EGG.get());
                output.m_246326_(ModItems.WEREWOLF_SPAWN_EGG.get());

                // Trophies, holy water, souls and weapons.
                output.m_246326_(ModTrophies.DEMON_TROPHY_ITEM.get());
                output.m_246326_(ModTrophies.VAMPIRE_TROPHY_ITEM.get());
                output.m_246326_(ModTrophies.WEREWOLF_TROPHY_ITEM.get());
                output.m_246326_(ModItems.HOLY_WATER_BOTTLE.get());
                output.m_246326_(ModItems.HOLY_WATER_SPLASH.get());
                output.m_246326_(ModItems.HOLY_WATER_LINGERING.get());
                output.m_246326_(ModItems.RESTLESS_SOUL.get());
                output.m_246326_(ModItems.PEACEFUL_SOUL.get());
                output.m_246326_(ModItems.DEMON_SWORD.get());
                output.m_246326_(ModItems.HOLY_SWORD.get());
                output.m_246326_(ModItems.HOLY_ARROW.get());
                // Silver tools, raw/refined silver and the silver block.
                output.m_246326_(ModItems.SILVER_SWORD.get());
                output.m_246326_(ModItems.SILVER_AXE.get());
                output.m_246326_(ModItems.SILVER_PICKAXE.get());
                output.m_246326_(ModItems.SILVER_SHOVEL.get());
                output.m_246326_(ModItems.SILVER_HOE.get());
                output.m_246326_(ModItems.RAW_SILVER.get());
                output.m_246326_(ModItems.SILVER_INGOT.get());
                output.m_246326_(ModItems.SILVER_BLOCK.get());

                // Ectoplasm armour and its material.
                output.m_246326_(ModItems.ECTOPLASM_HELMET.get());
                output.m_246326_(ModItems.ECTOPLASM_CHESTPLATE.get());
                output.m_246326_(ModItems.ECTOPLASM_LEGGINGS.get());
                output.m_246326_(ModItems.ECTOPLASM_BOOTS.get());
                output.m_246326_(ModItems.ECTOPLASM.get());

                // Grave markers, barbed wire and statues.
                ModItems.GRAVE_MARKER_ITEMS.values().forEach(r -> output.m_246326_(r.get()));
                output.m_246326_(ModItems.BARBED_WIRE.get());
                output.m_246326_(ModItems.OFFERING_STATUE.get());
                output.m_246326_(ModItems.VEIL_STATUE.get());
                output.m_246326_(ModItems.VESSEL_STATUE.get());
                output.m_246326_(ModItems.NAME_STATUE.get());

                // Full vial and costume variant lists, shown in search only.
                for (ItemStack stack : createAllBloodVials()) {
                    // SEARCH_TAB_ONLY keeps the full lists out of the tab's grid, which shows only
                    // the hand-picked samples, while search still finds every variant; the vial
                    // list is rebuilt from the live registry each time the callback runs.
                    output.m_246267_(stack, CreativeModeTab.TabVisibility.SEARCH_TAB_ONLY);
                }
                for (ItemStack stack : createAllCostumes()) {
                    // Costume variants are search-only; the grid holds no MOB_COSPLAY_CHESTPLATE
                    // or MOB_COSPLAY_LEGGINGS entry.
                    output.m_246267_(stack, CreativeModeTab.TabVisibility.SEARCH_TAB_ONLY);
                }
            })
            .m_257652_());

    /**
     * Holder of static fields only, so it is not meant to be instantiated.
     */
    private ModCreativeTabs() {
    }

    public static void register(IEventBus eventBus) {
        // Must be called on the mod bus before registry events fire; without it the tab and its
        // contents never appear.
        CREATIVE_TABS.register(eventBus);
    }
}
