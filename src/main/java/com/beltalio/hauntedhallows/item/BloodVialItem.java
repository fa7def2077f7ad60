/*
 * Implements the blood vial item, whose identity lives entirely in its item tag: a source entity
 * id, a blood type name, optional villager type, profession and level, and an optional display
 * colour override. The createFrom factories write those keys and the static getters read them back
 * with defaults. Drinking, nutrition, colour, display name and journal listing all derive from
 * those reads. Use is gated in m_7203_ and resolved in m_5922_, which feeds the player, records
 * the discovery in HallowJournalData and hands back an Items.f_42590_ stack. getJournalEntries
 * builds the list of source and type pairs the journal can show.
 */
package com.beltalio.hauntedhallows.item;

import com.beltalio.hauntedhallows.journal.HallowJournalData;
import com.beltalio.hauntedhallows.registry.ModItems;
import com.beltalio.hauntedhallows.registry.ModTags;
import com.beltalio.hauntedhallows.vampire.VampirismManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerDataHolder;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class BloodVialItem extends Item {
    /**
     * The getters test string keys with NBT tag type 8 and integer keys with type 3, so a value
     * stored under another type is treated as absent.
     */
    private static final String DISPLAY_COLOUR_TAG = "JournalDisplayColour";
    private static final String SOURCE_TAG = "BloodSource";
    private static final String TYPE_TAG = "BloodType";
    private static final String VILLAGER_TYPE_TAG = "VillagerType";
    private static final String VILLAGER_PROFESSION_TAG = "VillagerProfession";
    private static final String VILLAGER_LEVEL_TAG = "VillagerLevel";

    /**
     * Builds the base vial from the entity's type, then for villager data holders also stores type
     * and profession ids and the level so getVillagerType, getVillagerProfession and
     * getVillagerLevel can read them back; an id that comes back null is skipped, while the level
     * is always written.
     */
    public static ItemStack createFrom(LivingEntity entity, BloodType bloodType) {
        ItemStack vial = createFrom(entity.m_6095_(), bloodType);
        if (entity instanceof VillagerDataHolder villager) {
            VillagerData data = villager.m_7141_();
            CompoundTag tag = vial.m_41784_();
            ResourceLocation typeId = BuiltInRegistries.f_256934_.m_7981_(data.m_35560_());
            ResourceLocation professionId = BuiltInRegistries.f_256735_.m_7981_(data.m_35571_());
            if (typeId != null) {
                tag.m_128359_(VILLAGER_TYPE_TAG, typeId.toString());
            }
            if (professionId != null) {
                tag.m_128359_(VILLAGER_PROFESSION_TAG, professionId.toString());
            }
            tag.m_128405_(VILLAGER_LEVEL_TAG, data.m_35576_());
        }
        return vial;
    }

    public BloodVialItem(Properties properties) {
        super(properties);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 32;
    }

    @Override
    public SoundEvent m_6023_() {
        return SoundEvents.f_11911_;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!VampirismManager.isVampire(player)) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("message.hauntedhallows.only_vampires_drink_blood"), true);
            }
            return InteractionResultHolder.m_19100_(stack);
        }

        if (!isDrinkableBlood(stack)) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("message.hauntedhallows.undrinkable_blood"), true);
            }
            return InteractionResultHolder.m_19100_(stack);
        }

        if (!player.m_36391_(false)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity livingEntity) {
        if (!(livingEntity instanceof Player player)) {
            return stack;
        }

        if (!VampirismManager.isVampire(player) || !isDrinkableBlood(stack)) {
            return stack;
        }

        BloodType bloodType = getBloodType(stack);
        if (!level.f_46443_) {
            // Values come from the helpers below: HUMANOID blood from an ordinary source gives 8
            // and 0.8F, while VAMPIRE blood gives 1 and 0.0F plus a 200-tick MobEffects.f_19614_
            // at amplifier 0.
            player.m_36324_().m_38707_(getBloodNutrition(stack), getBloodSaturation(stack));
            if (bloodType == BloodType.VAMPIRE) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 0));
            }
            // The journal is updated only when the stored source resolves to an entity type that
            // also has a registry key.
            if (player instanceof ServerPlayer serverPlayer) {
                EntityType<?> source = getSourceEntityType(stack);
                if (source != null) {
                    ResourceLocation sourceId = ForgeRegistries.ENTITY_TYPES.getKey(source);
                    if (sourceId != null) {
                        HallowJournalData.discoverBlood(serverPlayer, sourceId, bloodType);
                    }
                }
            }
        }
        player.m_36246_(Stats.f_12982_.m_12902_(this));

        // With this ability flag set the stack comes back as is, with no shrink and no bottle.
        if (player.m_150110_().f_35937_) {
            return stack;
        }

        // After shrinking by one, an emptied stack is replaced by the bottle as the returned item.
        // Otherwise the bottle goes into the inventory, or is dropped through m_36176_ when
        // m_36054_ reports it could not be added.
        stack.m_41774_(1);
        ItemStack emptyBottle = new ItemStack(Items.f_42590_);
        if (stack.m_41619_()) {
            return emptyBottle;
        }
        if (!player.m_150109_().m_36054_(emptyBottle)) {
            player.m_36176_(emptyBottle, false);
        }
        return stack;
    }

    /**
     * A vial without a readable source is never drinkable, and the two excluded types are the same
     * ones m_7626_ names as slime and magma slime vials.
     */
    private static boolean isDrinkableBlood(ItemStack stack) {
        EntityType<?> source = getSourceEntityType(stack);
        return source != null && source != EntityType.f_20526_ && source != EntityType.f_20468_;
    }

    /**
     * VAMPIRE is checked before the source, so vampire blood from EntityType.f_20532_ gives 1, not
     * 10; getJournalEntries lists exactly that pairing. The default arm covers only VAMPIRE, which
     * has already returned.
     */
    private static int getBloodNutrition(ItemStack stack) {
        BloodType bloodType = getBloodType(stack);
        EntityType<?> source = getSourceEntityType(stack);

        if (bloodType == BloodType.VAMPIRE) {
            return 1;
        }

        if (source == EntityType.f_20532_) {
            return 10;
        }

        return switch (bloodType) {
            case HUMANOID -> 8;
            case ANIMAL -> 5;
            case OTHER -> 3;
            case BONE_MARROW -> 2;
            default -> 0;
        };
    }

    /**
     * Follows the same ordering as getBloodNutrition. Note that OTHER (0.6F) gives more saturation
     * than ANIMAL (0.5F), though less nutrition.
     */
    private static float getBloodSaturation(ItemStack stack) {
        BloodType bloodType = getBloodType(stack);
        EntityType<?> source = getSourceEntityType(stack);

        if (bloodType == BloodType.VAMPIRE) {
            return 0.0F;
        }

        if (source == EntityType.f_20532_) {
            return 1.0F;
        }

        return switch (bloodType) {
            case HUMANOID -> 0.8F;
            case ANIMAL -> 0.5F;
            case OTHER -> 0.6F;
            case BONE_MARROW -> 0.2F;
            default -> 0.0F;
        };
    }

    /**
     * Picks the type with BloodType.from, then goes through the villager-aware overload so
     * villager details are kept.
     */
    public static ItemStack createFrom(LivingEntity entity) {
        return createFrom(entity, BloodType.from(entity.m_6095_()));
    }

    /**
     * The type name is always written; if the entity type has no registry key the source is left
     * out, which makes the vial undrinkable and gives it the base item name.
     */
    public static ItemStack createFrom(EntityType<?> source, BloodType bloodType) {
        ItemStack vial = new ItemStack(ModItems.BLOOD_VIAL.get());
        ResourceLocation sourceId = ForgeRegistries.ENTITY_TYPES.getKey(source);
        CompoundTag tag = vial.m_41784_();
        if (sourceId != null) {
            tag.m_128359_(SOURCE_TAG, sourceId.toString());
        }
        tag.m_128359_(TYPE_TAG, bloodType.getSerializedName());
        return vial;
    }

    /**
     * A missing tag or a non-string value gives OTHER, and fromName maps unknown names to OTHER as
     * well.
     */
    public static BloodType getBloodType(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128425_(TYPE_TAG, 8)) {
            return BloodType.fromName(tag.m_128461_(TYPE_TAG));
        }
        return BloodType.OTHER;
    }

    /**
     * Returns null when the key is absent or m_135820_ cannot parse the stored string; otherwise
     * the result is whatever the Forge registry returns for that id.
     */
    public static EntityType<?> getSourceEntityType(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128425_(SOURCE_TAG, 8)) {
            return null;
        }

        ResourceLocation sourceId = ResourceLocation.m_135820_(tag.m_128461_(SOURCE_TAG));
        return sourceId == null ? null : ForgeRegistries.ENTITY_TYPES.getValue(sourceId);
    }

    /**
     * Every missing, unparsable or unregistered value falls back to VillagerType.f_35821_.
     */
    public static VillagerType getVillagerType(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128425_(VILLAGER_TYPE_TAG, 8)) {
            return VillagerType.f_35821_;
        }
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_(VILLAGER_TYPE_TAG));
        return id == null ? VillagerType.f_35821_ : BuiltInRegistries.f_256934_.m_6612_(id).orElse(VillagerType.f_35821_);
    }

    /**
     * Same fallback scheme as getVillagerType, using VillagerProfession.f_35585_.
     */
    public static VillagerProfession getVillagerProfession(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128425_(VILLAGER_PROFESSION_TAG, 8)) {
            return VillagerProfession.f_35585_;
        }
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_(VILLAGER_PROFESSION_TAG));
        return id == null ? VillagerProfession.f_35585_ : BuiltInRegistries.f_256735_.m_6612_(id).orElse(VillagerProfession.f_35585_);
    }

    /**
     * Clamped to 1..5: a stored 0 reads as 1, a stored 9 as 5, and an absent key as 1.
     */
    public static int getVillagerLevel(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128425_(VILLAGER_LEVEL_TAG, 3)) {
            return 1;
        }
        return Math.max(1, Math.min(5, tag.m_128451_(VILLAGER_LEVEL_TAG)));
    }

    /**
     * Copies only the three villager keys that are present with the expected type, leaving the
     * destination's source, type and other keys untouched. A source without a tag returns before
     * the destination tag is created.
     */
    public static void copyVillagerAppearance(ItemStack source, ItemStack destination) {
        CompoundTag sourceTag = source.m_41783_();
        if (sourceTag == null) {
            return;
        }
        CompoundTag destinationTag = destination.m_41784_();
        if (sourceTag.m_128425_(VILLAGER_TYPE_TAG, 8)) {
            destinationTag.m_128359_(VILLAGER_TYPE_TAG, sourceTag.m_128461_(VILLAGER_TYPE_TAG));
        }
        if (sourceTag.m_128425_(VILLAGER_PROFESSION_TAG, 8)) {
            destinationTag.m_128359_(VILLAGER_PROFESSION_TAG, sourceTag.m_128461_(VILLAGER_PROFESSION_TAG));
        }
        if (sourceTag.m_128425_(VILLAGER_LEVEL_TAG, 3)) {
            destinationTag.m_128405_(VILLAGER_LEVEL_TAG, sourceTag.m_128451_(VILLAGER_LEVEL_TAG));
        }
    }

    /**
     * Delegates to the type's flag, so only HUMANOID and BONE_MARROW vials return true.
     */
    public static boolean canCreateFlesh(ItemStack stack) {
        return getBloodType(stack).canCreateFlesh();
    }

    /**
     * Precedence: a stored integer override wins, then a missing source or VAMPIRE type gives the
     * type default, then fixed per-source colours, and finally the type default. The source and
     * type are read first but are used only after the override check.
     */
    public static int getColour(ItemStack stack) {
        EntityType<?> source = getSourceEntityType(stack);
        BloodType bloodType = getBloodType(stack);
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128425_(DISPLAY_COLOUR_TAG, 3)) {
            return tag.m_128451_(DISPLAY_COLOUR_TAG);
        }
        if (source == null) {
            return bloodType.getDefaultColour();
        }

        if (bloodType == BloodType.VAMPIRE) {
            return bloodType.getDefaultColour();
        }
        if (source == EntityType.f_20497_ || source == EntityType.f_20496_) {
            return 3879997;
        }
        if (source == EntityType.f_20481_) {
            return 12114142;
        }
        if (source == EntityType.f_20524_ || source == EntityType.f_20525_) {
            return 14865318;
        }
        if (source == EntityType.f_20501_ || source == EntityType.f_20530_) {
            return 7418413;
        }
        if (source == EntityType.f_20458_) {
            return 9263152;
        }
        if (source == EntityType.f_20562_) {
            return 3569530;
        }
        if (source == EntityType.f_20566_) {
            return 7612809;
        }
        if (source == EntityType.f_20558_) {
            return 6658623;
        }
        if (source == EntityType.f_20479_) {
            return 3427448;
        }
        if (source == EntityType.f_20526_) {
            return 6670667;
        }
        if (source == EntityType.f_20468_) {
            return 15751716;
        }
        if (source == EntityType.f_20523_) {
            return 0x808080;
        }
        if (source == EntityType.f_20554_) {
            return 2979704;
        }
        if (source == EntityType.f_20480_) {
            return 2571888;
        }
        if (source == EntityType.f_147034_) {
            return 4440004;
        }
        if (source == EntityType.f_217015_) {
            return 1203296;
        }
        if (source == EntityType.f_20521_) {
            return 10121397;
        }
        if (source == EntityType.f_20455_ || source == EntityType.f_20563_) {
            return 7319453;
        }
        if (source == EntityType.f_20509_) {
            return 5858438;
        }
        return bloodType.getDefaultColour();
    }

    /**
     * The key is the source id, "#", then the type name, for example "modid:name#humanoid" for
     * HUMANOID.
     */
    public static String createJournalKey(ResourceLocation sourceId, BloodType bloodType) {
        return sourceId + "#" + bloodType.getSerializedName();
    }

    /**
     * The stack has no source or type keys, so it shows the base name, cannot be drunk, reads as
     * OTHER and is drawn with the fixed override colour.
     */
    public static ItemStack createUnknownJournalVial() {
        ItemStack stack = new ItemStack(ModItems.BLOOD_VIAL.get());
        stack.m_41784_().m_128405_(DISPLAY_COLOUR_TAG, 7_566_195);
        return stack;
    }

    /**
     * Walks every registered entity type, keeps those passing isJournalBloodSource and adds one
     * entry with its BloodType.from kind. EntityType.f_20532_ also gets a second, VAMPIRE entry.
     * The result is an unmodifiable copy.
     */
    public static List<BloodCatalogueEntry> getJournalEntries() {
        List<BloodCatalogueEntry> entries = new ArrayList<>();
        for (EntityType<?> source : ForgeRegistries.ENTITY_TYPES.getValues()) {
            if (!isJournalBloodSource(source)) {
                continue;
            }
            entries.add(new BloodCatalogueEntry(source, BloodType.from(source)));
            if (source == EntityType.f_20532_) {
                entries.add(new BloodCatalogueEntry(source, BloodType.VAMPIRE));
            }
        }
        return List.copyOf(entries);
    }

    /**
     * Rejects the two slime-vial types and anything tagged BLOODLESS, then keeps
     * EntityType.f_20532_ regardless of category and any type whose m_20674_ category is not MISC.
     */
    private static boolean isJournalBloodSource(EntityType<?> source) {
        if (source == EntityType.f_20526_ || source == EntityType.f_20468_) {
            return false;
        }
        if (source.m_204039_(ModTags.EntityTypes.BLOODLESS)) {
            return false;
        }
        return source == EntityType.f_20532_ || source.m_20674_() != MobCategory.MISC;
    }

    /**
     * journalKey produces the same string as createJournalKey whenever the source is registered,
     * and createStack rebuilds the vial through the non-villager factory, so villager details are
     * absent.
     */
    public record BloodCatalogueEntry(EntityType<?> source, BloodType bloodType) {
        public String journalKey() {
            ResourceLocation sourceId = ForgeRegistries.ENTITY_TYPES.getKey(source);
            return sourceId == null ? "" : BloodVialItem.createJournalKey(sourceId, bloodType);
        }

        public ItemStack createStack() {
            return BloodVialItem.createFrom(source, bloodType);
        }
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        EntityType<?> source = getSourceEntityType(stack);
        if (source == null) {
            return super.m_7626_(stack);
        }
        if (getBloodType(stack) == BloodType.VAMPIRE) {
            return Component.m_237115_("item.hauntedhallows.vampire_blood_vial");
        }
        if (source == EntityType.f_20526_) {
            return Component.m_237115_("item.hauntedhallows.slime_vial");
        }
        if (source == EntityType.f_20468_) {
            return Component.m_237115_("item.hauntedhallows.magma_slime_vial");
        }
        Component sourceName = Component.m_237115_(source.m_20675_());
        if (getBloodType(stack) == BloodType.BONE_MARROW) {
            return Component.m_237110_("item.hauntedhallows.bone_marrow_vial.named", sourceName);
        }
        return Component.m_237110_("item.hauntedhallows.blood_vial.named", sourceName);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        BloodType bloodType = getBloodType(stack);
        Component typeName = Component.m_237115_("blood_type.hauntedhallows." + bloodType.getSerializedName());
        tooltip.add(Component.m_237110_("tooltip.hauntedhallows.blood_type", typeName).m_130940_(ChatFormatting.DARK_GRAY));
        super.m_7373_(stack, level, tooltip, flag);
    }

    @Override
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return true;
    }

    @Override
    public ItemStack getCraftingRemainingItem(ItemStack stack) {
        return new ItemStack(Items.f_42590_);
    }
}
