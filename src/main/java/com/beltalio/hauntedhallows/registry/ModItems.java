/*
 * Registers every item of the mod through one Forge DeferredRegister. Each public static field
 * queues a named supplier, and Forge runs those suppliers later, during item registration, when
 * the RegistryObject fields become usable. Block items and crops read from ModBlocks, spawn eggs
 * from ModEntities, and armor from ModArmorMaterials. Grave marker items are generated in a static
 * block from ModBlocks' map. Calling register first initializes the class, which queues every
 * entry before ITEMS is attached to the bus. Later, when Forge builds creative tab contents,
 * addCreative adds the spawn eggs to one tab.
 */
package com.beltalio.hauntedhallows.registry;

import com.beltalio.hauntedhallows.item.BloodVialItem;
import com.beltalio.hauntedhallows.item.BloodlettingKnifeItem;
import com.beltalio.hauntedhallows.item.CarvablePumpkinItem;
import com.beltalio.hauntedhallows.item.CoffinItem;
import com.beltalio.hauntedhallows.item.CosplayTemplateItem;
import com.beltalio.hauntedhallows.item.CostumeArmorItem;
import com.beltalio.hauntedhallows.item.DemonSwordItem;
import com.beltalio.hauntedhallows.item.EctoplasmArmorItem;
import com.beltalio.hauntedhallows.item.GarlicItem;
import com.beltalio.hauntedhallows.item.GummyVampireTeethItem;
import com.beltalio.hauntedhallows.item.HallowJournalItem;
import com.beltalio.hauntedhallows.item.HolyArrowItem;
import com.beltalio.hauntedhallows.item.HolyWaterItem;
import com.beltalio.hauntedhallows.item.HolyWaterPotionItem;
import com.beltalio.hauntedhallows.item.JawbreakerItem;
import com.beltalio.hauntedhallows.item.JellyBeanItem;
import com.beltalio.hauntedhallows.item.LabCoatItem;
import com.beltalio.hauntedhallows.item.LollipopItem;
import com.beltalio.hauntedhallows.item.MobCosplayItem;
import com.beltalio.hauntedhallows.item.PumpkinCarvingKnifeItem;
import com.beltalio.hauntedhallows.item.PumpkinStencilItem;
import com.beltalio.hauntedhallows.item.PurifiedSwordItem;
import com.beltalio.hauntedhallows.item.RedDressItem;
import com.beltalio.hauntedhallows.item.SkeletonBodyCostumeItem;
import com.beltalio.hauntedhallows.item.SkinCostumeItem;
import com.beltalio.hauntedhallows.item.SpookySquishiesItem;
import com.beltalio.hauntedhallows.item.TreatPickaxeItem;
import com.beltalio.hauntedhallows.item.WitchHatItem;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * All items registered by Haunted Hallows.
 */
public final class ModItems {

    /**
     * ITEMS is the first static field, so every field and the static block below can already add
     * to it. The namespace string prefixes each registry name: "corn_cob" becomes
     * hauntedhallows:corn_cob. Changing a registry name changes the item id, and saved stacks
     * under the old id no longer map to this item.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "hauntedhallows");

    /**
     * The private constructor means the class is used only through its static members.
     */
    private ModItems() {}

    // =========================================================================
    // Corn, treats & statues
    // =========================================================================

    public static final RegistryObject<Item> CORN_COB =
            ITEMS.register("corn_cob",
                    () -> new Item(new Item.Properties()
                            .m_41489_(new FoodProperties.Builder()
                                    .m_38760_(3).m_38758_(0.6f)
                                    .m_38767_())));

    /**
     * This field is typed as RegistryObject<TreatPickaxeItem> rather than Item because register is
     * generic in the supplied type. As a result, get() returns the subclass without a cast.
     */
    public static final RegistryObject<TreatPickaxeItem> TREAT_PICKAXE =
            ITEMS.register("treat_pickaxe",
                    () -> new TreatPickaxeItem(new Item.Properties()));

    /**
     * This is a plain Item with only a properties call, so it has no behaviour of its own. Any
     * effect tied to it has to come from code elsewhere that checks for this registry object.
     */
    public static final RegistryObject<Item> KARMA_METRONOME =
            ITEMS.register("karma_metronome",
                    () -> new Item(new Item.Properties().m_41487_(1)));

    /**
     * The BlockItem suppliers call ModBlocks.X.get() inside the lambda. This works only because
     * the supplier runs during item registration, after Forge has registered blocks. Calling get()
     * directly in the field initializer would run at class load, before the block exists, and
     * RegistryObject.get() would throw.
     */
    public static final RegistryObject<Item> VEIL_STATUE =
            ITEMS.register("the_veil_statue",
                    () -> new BlockItem(ModBlocks.VEIL_STATUE.get(), new Item.Properties()));

    public static final RegistryObject<Item> TREAT_BOWL =
            ITEMS.register("treat_bowl",
                    () -> new BlockItem(ModBlocks.TREAT_BOWL.get(), new Item.Properties()));

    public static final RegistryObject<Item> DOORBELL =
            ITEMS.register("doorbell",
                    () -> new BlockItem(ModBlocks.DOORBELL.get(), new Item.Properties()));

    // =========================================================================
    // Spawn Eggs
    // =========================================================================

    public static final RegistryObject<Item> VAMPIRE_SPAWN_EGG =
            ITEMS.register("vampire_spawn_egg",
                    () -> new ForgeSpawnEggItem(ModEntities.VAMPIRE, 0xFFFFFF, 0xFFFFFF,
                            new Item.Properties()));

    // Statues
    public static final RegistryObject<Item> VESSEL_STATUE =
            ITEMS.register("the_vessel_statue",
                    () -> new BlockItem(ModBlocks.VESSEL_STATUE.get(), new Item.Properties()));

    /**
     * Statue block items are spread across sections. Declaration order only changes the order in
     * which entries are queued, not their ids.
     */
    public static final RegistryObject<Item> OFFERING_STATUE =
            ITEMS.register("the_offering_statue",
                    () -> new BlockItem(ModBlocks.OFFERING_STATUE.get(), new Item.Properties()));

    public static final RegistryObject<Item> NAME_STATUE =
            ITEMS.register("the_name_statue",
                    () -> new BlockItem(ModBlocks.NAME_STATUE.get(), new Item.Properties()));

    /**
     * ForgeSpawnEggItem receives the ModEntities RegistryObject itself, not its get() result. It
     * takes a supplier and looks up the entity type lazily, so the entity type does not have to
     * exist when the item is built. Both colour arguments are 0xFFFFFF, so base and spot colours
     * are the same.
     */
    public static final RegistryObject<Item> GHOST_SPAWN_EGG =
            ITEMS.register("ghost_spawn_egg",
                    () -> new ForgeSpawnEggItem(ModEntities.GHOST, 0xFFFFFF, 0xFFFFFF,
                            new Item.Properties()));

    public static final RegistryObject<Item> REVENANT_SPAWN_EGG =
            ITEMS.register("revenant_spawn_egg",
                    () -> new ForgeSpawnEggItem(ModEntities.REVENANT, 0xFFFFFF, 0xFFFFFF,
                            new Item.Properties()));
    public static final RegistryObject<Item> WRAITH_SPAWN_EGG =
            ITEMS.register("wraith_spawn_egg",
                    () -> new ForgeSpawnEggItem(ModEntities.WRAITH, 0xFFFFFF, 0xFFFFFF,
                            new Item.Properties()));

    public static final RegistryObject<Item> DEMON_SPAWN_EGG =
            ITEMS.register("demon_spawn_egg",
                    () -> new ForgeSpawnEggItem(ModEntities.DEMON, 0xFFFFFF, 0xFFFFFF,
                            new Item.Properties()));

    public static final RegistryObject<Item> SCARECROW_SPAWN_EGG =
            ITEMS.register("scarecrow_spawn_egg",
                    () -> new ForgeSpawnEggItem(ModEntities.SCARECROW, 0xFFFFFF, 0xFFFFFF,
                            new Item.Properties()));

    /**
     * Every spawn egg declared in this class also has to appear in addCreative to show up in the
     * creative tab. That method currently lists all eight.
     */
    public static final RegistryObject<Item> CROW_SPAWN_EGG =
            ITEMS.register("crow_spawn_egg",
                    () -> new ForgeSpawnEggItem(ModEntities.CROW, 0xFFFFFF, 0xFFFFFF,
                            new Item.Properties()));

    // =========================================================================
    // Ectoplasm (Ghost drop)
    // =========================================================================

    public static final RegistryObject<Item> ECTOPLASM =
            ITEMS.register("ectoplasm",
                    () -> new Item(new Item.Properties()
                            .m_41489_(new FoodProperties.Builder()
                                    .m_38760_(1)
                                    .m_38758_(0.1f)
                                    .m_38765_()
                                    .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                                            net.minecraft.world.effect.MobEffects.f_19609_, 200), 1.0f)
                                    .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                                            net.minecraft.world.effect.MobEffects.f_19591_, 200), 1.0f)
                                    .m_38767_())));

    // =========================================================================
    // Restless & Peaceful Souls
    // =========================================================================

    public static final RegistryObject<Item> RESTLESS_SOUL =
            ITEMS.register("restless_soul",
                    () -> new Item(new Item.Properties().m_41487_(16).m_41486_()));

    /**
     * The werewolf egg sits among the soul items, but it is built exactly like the other eggs and
     * is included in addCreative.
     */
    public static final RegistryObject<Item> WEREWOLF_SPAWN_EGG =
            ITEMS.register("werewolf_spawn_egg",
                    () -> new ForgeSpawnEggItem(ModEntities.WEREWOLF, 0xFFFFFF, 0xFFFFFF,
                            new Item.Properties()));

    /**
     * PEACEFUL_SOUL passes the same 16 to m_41487_ as RESTLESS_SOUL, but without the extra
     * m_41486_() call.
     */
    public static final RegistryObject<Item> PEACEFUL_SOUL =
            ITEMS.register("peaceful_soul",
                    () -> new Item(new Item.Properties().m_41487_(16)));

    // =========================================================================
    // Ectoplasm Armor Set
    // =========================================================================

    public static final RegistryObject<Item> ECTOPLASM_HELMET =
            ITEMS.register("ectoplasm_helmet",
                    () -> new EctoplasmArmorItem(
                            ModArmorMaterials.ECTOPLASM, ArmorItem.Type.HELMET,
                            new Item.Properties()));

    /**
     * All four ectoplasm pieces share ModArmorMaterials.ECTOPLASM and differ only in
     * ArmorItem.Type. The Type selects the equipment slot and the material's per-slot values.
     */
    public static final RegistryObject<Item> ECTOPLASM_CHESTPLATE =
            ITEMS.register("ectoplasm_chestplate",
                    () -> new EctoplasmArmorItem(
                            ModArmorMaterials.ECTOPLASM, ArmorItem.Type.CHESTPLATE,
                            new Item.Properties()));

    public static final RegistryObject<Item> ECTOPLASM_LEGGINGS =
            ITEMS.register("ectoplasm_leggings",
                    () -> new EctoplasmArmorItem(
                            ModArmorMaterials.ECTOPLASM, ArmorItem.Type.LEGGINGS,
                            new Item.Properties()));

    public static final RegistryObject<Item> ECTOPLASM_BOOTS =
            ITEMS.register("ectoplasm_boots",
                    () -> new EctoplasmArmorItem(
                            ModArmorMaterials.ECTOPLASM, ArmorItem.Type.BOOTS,
                            new Item.Properties()));

    // =========================================================================
    // Silver Materials
    // =========================================================================

    public static final RegistryObject<Item> RAW_SILVER =
            ITEMS.register("raw_silver", () -> new Item(new Item.Properties()));

    /**
     * The raw and ingot forms use default properties and carry no behaviour of their own.
     */
    public static final RegistryObject<Item> SILVER_INGOT =
            ITEMS.register("silver_ingot", () -> new Item(new Item.Properties()));

    /**
     * The same rule as the other block items applies: ModBlocks.SILVER_BLOCK is resolved only when
     * this supplier runs.
     */
    public static final RegistryObject<Item> SILVER_BLOCK =
            ITEMS.register("silver_block",
                    () -> new BlockItem(ModBlocks.SILVER_BLOCK.get(), new Item.Properties()));

    // =========================================================================
    // Silver Tools & Weapons
    // =========================================================================

    public static final RegistryObject<Item> SILVER_SWORD =
            ITEMS.register("silver_sword",
                    () -> new net.minecraft.world.item.SwordItem(
                            net.minecraft.world.item.Tiers.IRON, 3, -2.4f, new Item.Properties()));

    /**
     * These arguments equal vanilla's iron axe, just as the silver sword, pickaxe, shovel and hoe
     * equal their iron counterparts under Tiers.IRON. With the player's base attack speed of 4,
     * -3.1 gives 0.9 attacks per second. The trailing {} creates an anonymous subclass, so
     * getClass() is not AxeItem itself, though instanceof AxeItem still holds.
     */
    public static final RegistryObject<Item> SILVER_AXE =
            ITEMS.register("silver_axe",
                    () -> new net.minecraft.world.item.AxeItem(
                            net.minecraft.world.item.Tiers.IRON, 6f, -3.1f, new Item.Properties()) {});

    /**
     * Attack damage is 1 plus the iron tier's bonus of 2 plus the player's base of 1, giving 4.
     * Attack speed is 4 - 2.8 = 1.2. This is also an anonymous subclass.
     */
    public static final RegistryObject<Item> SILVER_PICKAXE =
            ITEMS.register("silver_pickaxe",
                    () -> new net.minecraft.world.item.PickaxeItem(
                            net.minecraft.world.item.Tiers.IRON, 1, -2.8f, new Item.Properties()) {});

    /**
     * Damage is 1.5 + 2 + 1 = 4.5, and speed is 4 - 3.0 = 1.0. No {} follows here, so this is a
     * plain ShovelItem.
     */
    public static final RegistryObject<Item> SILVER_SHOVEL =
            ITEMS.register("silver_shovel",
                    () -> new net.minecraft.world.item.ShovelItem(
                            net.minecraft.world.item.Tiers.IRON, 1.5f, -3.0f, new Item.Properties()));

    /**
     * Damage is -2 + 2 + 1 = 1, and speed is 4 - 1.0 = 3.0. The negative modifier cancels the tier
     * bonus.
     */
    public static final RegistryObject<Item> SILVER_HOE =
            ITEMS.register("silver_hoe",
                    () -> new net.minecraft.world.item.HoeItem(
                            net.minecraft.world.item.Tiers.IRON, -2, -1.0f, new Item.Properties()) {});

    /**
     * With the Netherite tier bonus of 4, damage is 5 + 4 + 1 = 10, and speed is 4 - 2.4 = 1.6.
     * HOLY_SWORD below uses the same tier, numbers and m_41486_() call; only its class differs.
     */
    public static final RegistryObject<Item> DEMON_SWORD =
            ITEMS.register("demon_sword",
                    () -> new DemonSwordItem(
                            net.minecraft.world.item.Tiers.NETHERITE, 5, -2.4f,
                            new Item.Properties().m_41486_()));

    // =========================================================================
    // Grave markers
    // =========================================================================

    public static final Map<String, RegistryObject<Item>> GRAVE_MARKER_ITEMS = new LinkedHashMap<>();
    static {
        // For each grave marker block in ModBlocks, this queues a BlockItem under the same name
        // and records its RegistryObject in the map under that name. Each lambda captures its own
        // blockRO, so every item resolves its own block. The map has to be declared above this
        // block, because a read before its declaration will not compile. DeferredRegister rejects
        // duplicate names, so a marker name must not match any fixed item name here. Map order
        // follows GRAVE_MARKERS' iteration order.
        ModBlocks.GRAVE_MARKERS.forEach((name, blockRO) ->
            GRAVE_MARKER_ITEMS.put(name, ITEMS.register(name,
                () -> new net.minecraft.world.item.BlockItem(blockRO.get(), new Item.Properties()))));
    }

    // Block items
    public static final RegistryObject<Item> BARBED_WIRE =
            ITEMS.register("barbed_wire",
                    () -> new net.minecraft.world.item.BlockItem(
                            ModBlocks.BARBED_WIRE.get(), new Item.Properties()));

    // Holy items & garlic
    public static final RegistryObject<Item> HOLY_SWORD =
            ITEMS.register("holy_sword",
                    () -> new PurifiedSwordItem(
                            net.minecraft.world.item.Tiers.NETHERITE, 5, -2.4f,
                            new Item.Properties().m_41486_()));
    /**
     * HolyArrowItem is built with default properties.
     */
    public static final RegistryObject<Item> HOLY_ARROW =
            ITEMS.register("holy_arrow",
                    () -> new HolyArrowItem(new Item.Properties()));
    /**
     * GarlicItem takes the crop block, so, like CORN_KERNELS, it places a block and resolves it
     * only during item registration.
     */
    public static final RegistryObject<Item> GARLIC =
            ITEMS.register("garlic",
                    () -> new GarlicItem(ModBlocks.GARLIC_CROP.get(), new Item.Properties()));

    // Cosmetic items
    public static final RegistryObject<Item> WITCH_HAT =
            ITEMS.register("witch_hat",
                    () -> new WitchHatItem(new Item.Properties()));
    /**
     * Every costume piece here pairs ArmorItem.Type.HELMET with Anchor.HEAD and CHESTPLATE with
     * Anchor.BODY. Type picks the equipment slot, while Anchor is a separate CostumeArmorItem
     * setting.
     */
    public static final RegistryObject<Item> CAT_EARS =
            ITEMS.register("cat_ears",
                    () -> new CostumeArmorItem(ArmorItem.Type.HELMET, CostumeArmorItem.Anchor.HEAD, new Item.Properties()));
    /**
     * A tail occupies the chest slot, so it cannot be worn at the same time as GHOST_SHEET,
     * WOLF_TAIL or any other CHESTPLATE costume.
     */
    public static final RegistryObject<Item> CAT_TAIL =
            ITEMS.register("cat_tail",
                    () -> new CostumeArmorItem(ArmorItem.Type.CHESTPLATE, CostumeArmorItem.Anchor.BODY, new Item.Properties()));
    public static final RegistryObject<Item> GHOST_SHEET =
            ITEMS.register("ghost_sheet",
                    () -> new CostumeArmorItem(ArmorItem.Type.CHESTPLATE, CostumeArmorItem.Anchor.BODY, new Item.Properties()));
    /**
     * Neck bolts share the head slot with CAT_EARS, VAMPIRE_TEETH, WOLF_HAT and HEROBRINE_EYEWEAR,
     * so only one of them can be worn at a time.
     */
    public static final RegistryObject<Item> NECK_BOLTS =
            ITEMS.register("neck_bolts",
                    () -> new CostumeArmorItem(ArmorItem.Type.HELMET, CostumeArmorItem.Anchor.HEAD, new Item.Properties()));

    // More costume items
    public static final RegistryObject<Item> VAMPIRE_TEETH =
            ITEMS.register("vampire_teeth",
                    () -> new CostumeArmorItem(ArmorItem.Type.HELMET, CostumeArmorItem.Anchor.HEAD, new Item.Properties()));
    public static final RegistryObject<Item> WOLF_HAT =
            ITEMS.register("wolf_hat",
                    () -> new CostumeArmorItem(ArmorItem.Type.HELMET, CostumeArmorItem.Anchor.HEAD, new Item.Properties()));
    /**
     * The wolf tail matches CAT_TAIL exactly; only the registry name distinguishes them.
     */
    public static final RegistryObject<Item> WOLF_TAIL =
            ITEMS.register("wolf_tail",
                    () -> new CostumeArmorItem(ArmorItem.Type.CHESTPLATE, CostumeArmorItem.Anchor.BODY, new Item.Properties()));

    // ── Mummy Costume: skin-textured armor ─────────────────────────────────────
    private static final String COSTUME_TEX    = "hauntedhallows:textures/models/armor/costumes/";
    /**
     * These are constant expressions, so the compiler folds them. For example, MUMMY_TEX becomes
     * "hauntedhallows:textures/models/armor/costumes/mummy_costume.png". Because they are
     * compile-time constants, any supplier can use them regardless of declaration order.
     */
    private static final String MUMMY_TEX      = COSTUME_TEX + "mummy_costume.png";
    /**
     * This path is shared by SKELETON_COSTUME_CHESTPLATE and SKELETON_COSTUME_LEGGINGS only. The
     * REAL_SKELETON pieces do not use it.
     */
    private static final String SKELETON_TEX   = COSTUME_TEX + "skeleton_costume.png";
    private static final String SCARECROW_TEX  = COSTUME_TEX + "scarecrow_costume.png";

    /**
     * The mummy set has a helmet, chestplate and leggings but no boots. All three pass one texture
     * path and differ only in ArmorItem.Type.
     */
    public static final RegistryObject<Item> MUMMY_HELMET     = ITEMS.register("mummy_helmet",
            () -> new SkinCostumeItem(MUMMY_TEX, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final RegistryObject<Item> MUMMY_CHESTPLATE = ITEMS.register("mummy_chestplate",
            () -> new SkinCostumeItem(MUMMY_TEX, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final RegistryObject<Item> MUMMY_LEGGINGS   = ITEMS.register("mummy_leggings",
            () -> new SkinCostumeItem(MUMMY_TEX, ArmorItem.Type.LEGGINGS, new Item.Properties()));

    // ── Lab Coat ────────────────────────────────────────────────────────────────
    public static final RegistryObject<Item> LAB_COAT = ITEMS.register("lab_coat",
            () -> new LabCoatItem(new Item.Properties()));

    // ── Herobrine's Eyewear ─────────────────────────────────────────────────────
    public static final RegistryObject<Item> HEROBRINE_EYEWEAR = ITEMS.register("herobrine_eyewear",
            () -> new CostumeArmorItem(ArmorItem.Type.HELMET, CostumeArmorItem.Anchor.HEAD, true,
                    "tooltip.hauntedhallows.herobrine_eyewear",
                    new Item.Properties()));

    // ── Hallow Journal ──────────────────────────────────────────────────────────
    public static final RegistryObject<Item> HALLOW_JOURNAL = ITEMS.register("hallow_journal",
            () -> new HallowJournalItem(new Item.Properties().m_41487_(1)));

    // ── Skeleton Costume: skin-textured armor and Real Skeleton body ────────────
    public static final RegistryObject<Item> SKELETON_COSTUME_CHESTPLATE = ITEMS.register("skeleton_costume_chestplate",
            () -> new SkinCostumeItem(SKELETON_TEX, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    /**
     * The REAL_SKELETON pieces take no texture path, unlike the SKELETON_COSTUME pieces, and use
     * SkeletonBodyCostumeItem instead. All four skeleton items use only the chest and legs slots.
     */
    public static final RegistryObject<Item> REAL_SKELETON_CHESTPLATE = ITEMS.register("real_skeleton_chestplate",
            () -> new SkeletonBodyCostumeItem(ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final RegistryObject<Item> REAL_SKELETON_LEGGINGS = ITEMS.register("real_skeleton_leggings",
            () -> new SkeletonBodyCostumeItem(ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final RegistryObject<Item> SKELETON_COSTUME_LEGGINGS = ITEMS.register("skeleton_costume_leggings",
            () -> new SkinCostumeItem(SKELETON_TEX, ArmorItem.Type.LEGGINGS, new Item.Properties()));

    // ── Cosplay Kit ──────────────────────────────────────────────────────────────
    public static final RegistryObject<Item> COSPLAY_TEMPLATE_TOP = ITEMS.register("cosplay_template_top",
            () -> new CosplayTemplateItem(new Item.Properties()));
    /**
     * The top and bottoms templates are the same class with identical properties. Only the
     * registry name tells them apart, so code that needs to distinguish them has to compare
     * against these RegistryObjects.
     */
    public static final RegistryObject<Item> COSPLAY_TEMPLATE_BOTTOMS = ITEMS.register("cosplay_template_bottoms",
            () -> new CosplayTemplateItem(new Item.Properties()));
    /**
     * This is typed as MobCosplayItem so get() returns the subclass directly, which is the same
     * pattern as TREAT_PICKAXE.
     */
    public static final RegistryObject<MobCosplayItem> MOB_COSPLAY_CHESTPLATE = ITEMS.register("mob_cosplay_chestplate",
            () -> new MobCosplayItem(ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final RegistryObject<MobCosplayItem> MOB_COSPLAY_LEGGINGS = ITEMS.register("mob_cosplay_leggings",
            () -> new MobCosplayItem(ArmorItem.Type.LEGGINGS, new Item.Properties()));

    // ── Scarecrow Costume: skin-textured armor ──────────────────────────────────
    public static final RegistryObject<Item> SCARECROW_HELMET     = ITEMS.register("scarecrow_helmet",
            () -> new SkinCostumeItem(SCARECROW_TEX, ArmorItem.Type.HELMET, new Item.Properties()));
    /**
     * The scarecrow set mirrors the mummy set: helmet, chestplate and leggings, all from
     * SCARECROW_TEX.
     */
    public static final RegistryObject<Item> SCARECROW_CHESTPLATE = ITEMS.register("scarecrow_chestplate",
            () -> new SkinCostumeItem(SCARECROW_TEX, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final RegistryObject<Item> SCARECROW_LEGGINGS   = ITEMS.register("scarecrow_leggings",
            () -> new SkinCostumeItem(SCARECROW_TEX, ArmorItem.Type.LEGGINGS, new Item.Properties()));

    // ── Red Dress ───────────────────────────────────────────────────────────────
    public static final RegistryObject<Item> RED_DRESS =
            ITEMS.register("red_dress",
                    () -> new RedDressItem(new Item.Properties()));

    // ── Vampire consumables ─────────────────────────────────────────────────────
    public static final RegistryObject<Item> BLOODLETTING_KNIFE =
            ITEMS.register("bloodletting_knife",
                    () -> new BloodlettingKnifeItem(new Item.Properties()));
    /**
     * BloodVialItem receives m_41487_(16), the same call used on the souls and holy water.
     */
    public static final RegistryObject<Item> BLOOD_VIAL =
            ITEMS.register("blood_vial",
                    () -> new BloodVialItem(new Item.Properties().m_41487_(16)));

    // ── Candy items ─────────────────────────────────────────────────────────────
    public static final RegistryObject<Item> CANDY_CORN =
            ITEMS.register("candy_corn",
                    () -> new Item(new Item.Properties()
                            .m_41489_(new FoodProperties.Builder()
                                    .m_38760_(2).m_38758_(0.2f)
                                    .m_38766_().m_38765_().m_38767_())));
    /**
     * CoffinItem wraps ModBlocks.COFFIN like a block item, and its properties also call
     * m_41487_(1).
     */
    public static final RegistryObject<Item> COFFIN =
            ITEMS.register("coffin",
                    () -> new CoffinItem(ModBlocks.COFFIN.get(), new Item.Properties().m_41487_(1)));
    /**
     * POPCORN uses the same builder chain as CANDY_CORN but passes 3 and 0.3f instead of 2 and
     * 0.2f.
     */
    public static final RegistryObject<Item> POPCORN =
            ITEMS.register("popcorn",
                    () -> new Item(new Item.Properties()
                            .m_41489_(new FoodProperties.Builder()
                                    .m_38760_(3).m_38758_(0.3f)
                                    .m_38766_().m_38765_().m_38767_())));
    /**
     * JellyBeanItem gets the same food builder chain and numbers as CANDY_CORN; the custom class
     * is the only difference.
     */
    public static final RegistryObject<Item> JELLY_BEAN =
            ITEMS.register("jelly_bean",
                    () -> new JellyBeanItem(new Item.Properties()
                            .m_41489_(new FoodProperties.Builder()
                                    .m_38760_(2).m_38758_(0.2f)
                                    .m_38766_().m_38765_().m_38767_())));
    /**
     * The effect supplier builds a MobEffectInstance lasting 400 ticks, which is 20 seconds at 20
     * ticks per second, with amplifier 0 (level I). A chance of 1.0f applies it every time the
     * item is eaten. The supplier form means the instance is created when the effect is needed,
     * not while this class loads.
     */
    public static final RegistryObject<Item> PEPPERMINT =
            ITEMS.register("peppermint",
                    () -> new Item(new Item.Properties()
                            .m_41489_(new FoodProperties.Builder()
                                    .m_38760_(2).m_38758_(0.2f)
                                    .m_38766_().m_38765_()
                                    .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                                            net.minecraft.world.effect.MobEffects.f_19596_, 400, 0), 1.0f)
                                    .m_38767_())));
    /**
     * TOFFEE is a BlockItem that also carries food properties, so one item both places
     * ModBlocks.TOFFEE and has a food definition.
     */
    public static final RegistryObject<Item> TOFFEE =
            ITEMS.register("toffee",
                    () -> new net.minecraft.world.item.BlockItem(ModBlocks.TOFFEE.get(),
                            new Item.Properties()
                                    .m_41489_(new FoodProperties.Builder()
                                            .m_38760_(2).m_38758_(0.3f)
                                            .m_38766_().m_38765_().m_38767_())));

    // ── More candy items ──────────────────────────────────────────────────────────
    public static final RegistryObject<Item> CHOCOLATE_BAR =
            ITEMS.register("chocolate_bar",
                    () -> new Item(new Item.Properties()
                            .m_41489_(new FoodProperties.Builder()
                                    .m_38760_(4).m_38758_(0.6f)
                                    .m_38765_().m_38767_())));
    public static final RegistryObject<Item> LOLLIPOP_STICK =
            ITEMS.register("lollipop_stick",
                    () -> new Item(new Item.Properties()));
    /**
     * LollipopItem uses CANDY_CORN's chain without the m_38766_() call. LOLLIPOP_STICK above is a
     * separate plain item.
     */
    public static final RegistryObject<Item> LOLLIPOP =
            ITEMS.register("lollipop",
                    () -> new LollipopItem(new Item.Properties()
                            .m_41489_(new FoodProperties.Builder()
                                    .m_38760_(2).m_38758_(0.2f)
                                    .m_38765_().m_38767_())));
    /**
     * This uses the same effect as PEPPERMINT but for 200 ticks at amplifier 1, which is level II
     * for 10 seconds. It also receives m_41503_(6) alongside the food properties.
     */
    public static final RegistryObject<Item> SPOOKY_SQUISHIES =
            ITEMS.register("spooky_squishies",
                    () -> new SpookySquishiesItem(new Item.Properties().m_41503_(6)
                            .m_41489_(new FoodProperties.Builder()
                                    .m_38760_(1).m_38758_(0.1f)
                                    .m_38766_().m_38765_()
                                    .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                                            net.minecraft.world.effect.MobEffects.f_19596_, 200, 1), 1.0f)
                                    .m_38767_())));
    /**
     * The effect is 200 ticks (10 seconds) at amplifier 0, always applied. JAWBREAKER also
     * receives m_41503_(5).
     */
    public static final RegistryObject<Item> JAWBREAKER =
            ITEMS.register("jawbreaker",
                    () -> new JawbreakerItem(new Item.Properties().m_41503_(5)
                            .m_41489_(new FoodProperties.Builder()
                                    .m_38760_(2).m_38758_(0.2f)
                                    .m_38765_()
                                    .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                                            net.minecraft.world.effect.MobEffects.f_19606_, 200, 0), 1.0f)
                                    .m_38767_())));
    /**
     * TOFFEE_APPLE adds the same effect as JAWBREAKER, 200 ticks at amplifier 0, but with larger
     * food numbers and as a plain Item.
     */
    public static final RegistryObject<Item> TOFFEE_APPLE =
            ITEMS.register("toffee_apple",
                    () -> new Item(new Item.Properties()
                            .m_41489_(new FoodProperties.Builder()
                                    .m_38760_(6).m_38758_(0.6f)
                                    .m_38765_()
                                    .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                                            net.minecraft.world.effect.MobEffects.f_19606_, 200, 0), 1.0f)
                                    .m_38767_())));
    /**
     * The registry name is spelled "witchs_caldron"; the block, its assets and data must use this
     * exact id.
     */
    public static final RegistryObject<Item> WITCHS_CALDRON =
            ITEMS.register("witchs_caldron",
                    () -> new net.minecraft.world.item.BlockItem(ModBlocks.WITCHS_CALDRON.get(), new Item.Properties()));
    /**
     * COOKED_CORN_COB uses the same chain as CORN_COB but passes 5 instead of 3.
     */
    public static final RegistryObject<Item> COOKED_CORN_COB =
            ITEMS.register("cooked_corn_cob",
                    () -> new Item(new Item.Properties()
                            .m_41489_(new FoodProperties.Builder()
                                    .m_38760_(5).m_38758_(0.6f)
                                    .m_38767_())));

    // ── Holy water ────────────────────────────────────────────────────────────
    public static final RegistryObject<Item> HOLY_WATER_BOTTLE =
            ITEMS.register("holy_water_bottle",
                    () -> new HolyWaterItem(new Item.Properties()
                            .m_41487_(16)
                            .m_41495_(net.minecraft.world.item.Items.f_42590_)));
    /**
     * The splash and lingering bottles are the same class with the same properties. The boolean is
     * the only difference: false here, true for HOLY_WATER_LINGERING.
     */
    public static final RegistryObject<Item> HOLY_WATER_SPLASH =
            ITEMS.register("holy_water_bottle_splash",
                    () -> new HolyWaterPotionItem(false, new Item.Properties().m_41487_(16)));
    public static final RegistryObject<Item> HOLY_WATER_LINGERING =
            ITEMS.register("holy_water_bottle_lingering",
                    () -> new HolyWaterPotionItem(true, new Item.Properties().m_41487_(16)));

    // ── Corn & pumpkin items ───────────────────────────────────────────────────
    public static final RegistryObject<Item> CORN_KERNELS =
            ITEMS.register("corn_kernels",
                    () -> new net.minecraft.world.item.ItemNameBlockItem(
                            ModBlocks.CORN_CROP.get(),
                            new Item.Properties()
                                    .m_41489_(new FoodProperties.Builder()
                                            .m_38760_(1).m_38758_(0.3f)
                                            .m_38766_().m_38767_())));
    /**
     * CarvablePumpkinItem is used for two different blocks, so the block argument alone decides
     * which block an instance places.
     */
    public static final RegistryObject<Item> CARVABLE_PUMPKIN =
            ITEMS.register("carvable_pumpkin",
                    () -> new CarvablePumpkinItem(ModBlocks.CARVABLE_PUMPKIN.get(),
                            new Item.Properties()));

    /**
     * This is the same class as CARVABLE_PUMPKIN, wrapping the custom jack o'lantern block
     * instead.
     */
    public static final RegistryObject<Item> CUSTOM_JACK_O_LANTERN =
            ITEMS.register("custom_jack_o_lantern",
                    () -> new CarvablePumpkinItem(ModBlocks.CUSTOM_JACK_O_LANTERN.get(),
                            new Item.Properties()));

    // ── Pumpkin carving system ─────────────────────────────────────────────────
    public static final RegistryObject<Item> PUMPKIN_STENCIL =
            ITEMS.register("pumpkin_stencil",
                    () -> new PumpkinStencilItem(new Item.Properties().m_41487_(1)));
    /**
     * PumpkinCarvingKnifeItem is built with default properties, unlike PUMPKIN_STENCIL above,
     * which calls m_41487_(1).
     */
    public static final RegistryObject<Item> PUMPKIN_CARVING_KNIFE =
            ITEMS.register("pumpkin_carving_knife",
                    () -> new PumpkinCarvingKnifeItem(new Item.Properties()));

    // ── Gummy vampire teeth consumable ─────────────────────────────────────────
    public static final RegistryObject<Item> GUMMY_VAMPIRE_TEETH =
            ITEMS.register("gummy_vampire_teeth",
                    () -> new GummyVampireTeethItem(new Item.Properties()
                            .m_41489_(new FoodProperties.Builder()
                                    .m_38760_(2).m_38758_(0.2f)
                                    .m_38765_().m_38767_())));

    // =========================================================================
    // Registration
    // =========================================================================

    public static void register(IEventBus eventBus) {
        // By the time this runs, class initialization has already queued every field and grave
        // marker. The DeferredRegister then listens on the given bus and adds those entries when
        // the item RegisterEvent fires.
        ITEMS.register(eventBus);
    }

    /** Adds the spawn eggs to the vanilla spawn egg tab. */
    public static void addCreative(net.minecraftforge.event.BuildCreativeModeTabContentsEvent event) {
        // Forge fires this event once per creative tab, so without this check the eggs would be
        // added to every tab. ResourceKey instances are interned, which is why reference
        // comparison against the constant key works.
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            // The order of the accept calls sets the eggs' order within the tab, and it differs
            // from declaration order. Each RegistryObject is passed as a supplier, so the item is
            // resolved when the tab is built.
            event.accept(GHOST_SPAWN_EGG);
            event.accept(WRAITH_SPAWN_EGG);
            event.accept(REVENANT_SPAWN_EGG);
            event.accept(DEMON_SPAWN_EGG);
            event.accept(SCARECROW_SPAWN_EGG);
            event.accept(CROW_SPAWN_EGG);
            // VAMPIRE and WEREWOLF are appended last, even though VAMPIRE_SPAWN_EGG is the first
            // egg declared.
            event.accept(VAMPIRE_SPAWN_EGG);
            event.accept(WEREWOLF_SPAWN_EGG);
        }
    }
}
