/*
 * Turns leather armour into a mob costume whose look depends on a source mob saved on the stack.
 * setSource writes the mob's registry id as a string under CosplaySource. getSource resolves that
 * string again and returns null for missing, unparsable or unsupported entries. The display name,
 * tooltip, armour texture and icon colour all follow from getSource. Only the 15 types in
 * SUPPORTED_SOURCES can be stored, and a stack without a valid source keeps the default name and
 * the vanilla leather textures.
 */
package com.beltalio.hauntedhallows.item;

import com.beltalio.hauntedhallows.client.MobCosplayClientExtensions;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Mob Cosplay: a leather armour piece that dresses its wearer as one of the supported mobs. The
 * source mob is stored on the stack as its registry id and picks the texture; a piece without a
 * source wears the plain vanilla leather texture.
 */
public final class MobCosplayItem extends ArmorItem implements BodyReplacingCostumeItem {
    private static final String COSPLAY_SOURCE_TAG = "CosplaySource";

    /**
     * This list is checked both when a source is written and when it is read back. Removing a type
     * here therefore makes existing stacks of that type read as having no source.
     */
    private static final List<EntityType<?>> SUPPORTED_SOURCES = List.of(
        EntityType.f_20492_,
        EntityType.f_20494_,
        EntityType.f_20495_,
        EntityType.f_20513_,
        EntityType.f_20493_,
        EntityType.f_20568_,
        EntityType.f_20459_,
        EntityType.f_20501_,
        EntityType.f_20530_,
        EntityType.f_20458_,
        EntityType.f_20562_,
        EntityType.f_20511_,
        EntityType.f_20512_,
        EntityType.f_20531_,
        EntityType.f_20566_
    );

    /**
     * One icon tint per supported source. A source missing from this map shows as plain white.
     */
    private static final Map<EntityType<?>, Integer> ICON_COLOURS = Map.ofEntries(
        Map.entry(EntityType.f_20492_, 0x8B6848),
        Map.entry(EntityType.f_20494_, 0x3F8290),
        Map.entry(EntityType.f_20495_, 0x69466F),
        Map.entry(EntityType.f_20513_, 0x8B9290),
        Map.entry(EntityType.f_20493_, 0x607674),
        Map.entry(EntityType.f_20568_, 0xA8AAA2),
        Map.entry(EntityType.f_20459_, 0x526AA3),
        Map.entry(EntityType.f_20501_, 0x669447),
        Map.entry(EntityType.f_20530_, 0x405F36),
        Map.entry(EntityType.f_20458_, 0xC4A46D),
        Map.entry(EntityType.f_20562_, 0x4C8A83),
        Map.entry(EntityType.f_20511_, 0xD38476),
        Map.entry(EntityType.f_20512_, 0x8E4C47),
        Map.entry(EntityType.f_20531_, 0x88745D),
        Map.entry(EntityType.f_20566_, 0x35283E)
    );

    /**
     * Returns white, 0xFFFFFF, both when the stack has no valid source and when the source has no
     * entry in ICON_COLOURS.
     */
    public static int getIconColour(final ItemStack stack) {
        final EntityType<?> source = getSource(stack);
        if (source == null) {
            return 0xFFFFFF;
        }
        return ICON_COLOURS.getOrDefault(source, 0xFFFFFF);
    }

    public MobCosplayItem(final ArmorItem.Type type, final Item.Properties properties) {
        super(ArmorMaterials.LEATHER, type, properties);
    }

    /** A new piece of cosplay for the given source mob. */
    public ItemStack createFor(final EntityType<?> source) {
        // setSource silently ignores an unsupported source, in which case the result is an
        // ordinary piece with no CosplaySource tag.
        final ItemStack stack = new ItemStack(this);
        setSource(stack, source);
        return stack;
    }

    /**
     * As {@link #createFor(EntityType)}; for villager and zombie villager sources the villager
     * appearance is also copied from the Blood Vial.
     */
    public ItemStack createFor(final EntityType<?> source, final ItemStack bloodVial) {
        final ItemStack stack = createFor(source);
        // Appearance is copied only for these two source types; for any other source the Blood
        // Vial is not read.
        if (source == EntityType.f_20492_ || source == EntityType.f_20530_) {
            BloodVialItem.copyVillagerAppearance(bloodVial, stack);
        }
        return stack;
    }

    public static void setSource(final ItemStack stack, final EntityType<?> source) {
        // A null or unsupported type leaves the stack unchanged, and so does a type for which the
        // registry returns no key.
        if (!isSupportedSource(source)) {
            return;
        }

        final ResourceLocation sourceId = ForgeRegistries.ENTITY_TYPES.getKey(source);
        if (sourceId != null) {
            // Any earlier CosplaySource value is overwritten.
            stack.m_41784_().m_128359_(COSPLAY_SOURCE_TAG, sourceId.toString());
        }
    }

    public static EntityType<?> getSource(final ItemStack stack) {
        // A missing tag and a CosplaySource entry that is not a string both mean no source.
        final CompoundTag tag = stack.m_41783_();
        // 8 is the NBT string tag type
        if (tag == null || !tag.m_128425_(COSPLAY_SOURCE_TAG, 8)) {
            return null;
        }

        // A string that m_135820_ cannot parse yields null and is treated as no source.
        final ResourceLocation sourceId = ResourceLocation.m_135820_(tag.m_128461_(COSPLAY_SOURCE_TAG));
        if (sourceId == null) {
            return null;
        }

        final EntityType<?> source = ForgeRegistries.ENTITY_TYPES.getValue(sourceId);
        // The registry result is checked again against SUPPORTED_SOURCES, so a stored id that is
        // unknown or no longer listed reads as null.
        return isSupportedSource(source) ? source : null;
    }

    public static boolean isSupportedSource(final EntityType<?> source) {
        return source != null && SUPPORTED_SOURCES.contains(source);
    }

    public static List<EntityType<?>> getSupportedSources() {
        // Returns the List.of instance itself, which callers cannot modify.
        return SUPPORTED_SOURCES;
    }

    @Override
    public Component m_7626_(final ItemStack stack) {
        final EntityType<?> source = getSource(stack);
        if (source == null) {
            return super.m_7626_(stack);
        }

        // Builds the name from the key m_5524_() plus ".named", with the source's m_20676_() as
        // its argument.
        return Component.m_237110_(this.m_5524_() + ".named", source.m_20676_());
    }

    @Override
    public void m_7373_(final ItemStack stack, final Level level, final List<Component> tooltip, final TooltipFlag flag) {
        final EntityType<?> source = getSource(stack);
        if (source != null) {
            tooltip.add(Component.m_237110_("tooltip.hauntedhallows.mob_cosplay.source", source.m_20676_()).m_130940_(ChatFormatting.GRAY));
        }
        // The no_head line is added to every stack, with or without a source.
        tooltip.add(Component.m_237115_("tooltip.hauntedhallows.mob_cosplay.no_head").m_130940_(ChatFormatting.DARK_GRAY));

        super.m_7373_(stack, level, tooltip, flag);
    }

    @Override
    public void initializeClient(final Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new MobCosplayClientExtensions());
    }

    @Override
    public String getArmorTexture(final ItemStack stack,
            final Entity entity,
            final EquipmentSlot slot, final String type) {
        final EntityType<?> source = getSource(stack);
        if (source == null) {
            // Without a source, the LEGS slot uses the second leather layer and every other slot
            // uses the first.
            return slot == EquipmentSlot.LEGS
                ? "minecraft:textures/models/armor/leather_layer_2.png"
                : "minecraft:textures/models/armor/leather_layer_1.png";
        }
        return textureFor(source);
    }

    /**
     * Maps each source to a vanilla entity texture. f_20501_ has no branch of its own and, like
     * any unmatched type, gets the zombie texture from the final return.
     */
    private static String textureFor(final EntityType<?> source) {
        if (source == EntityType.f_20492_) return "minecraft:textures/entity/villager/villager.png";
        if (source == EntityType.f_20494_) return "minecraft:textures/entity/wandering_trader.png";
        if (source == EntityType.f_20495_) return "minecraft:textures/entity/witch.png";
        if (source == EntityType.f_20513_) return "minecraft:textures/entity/illager/pillager.png";
        if (source == EntityType.f_20493_) return "minecraft:textures/entity/illager/vindicator.png";
        if (source == EntityType.f_20568_) return "minecraft:textures/entity/illager/evoker.png";
        if (source == EntityType.f_20459_) return "minecraft:textures/entity/illager/illusioner.png";
        if (source == EntityType.f_20530_) return "minecraft:textures/entity/zombie_villager/zombie_villager.png";
        if (source == EntityType.f_20458_) return "minecraft:textures/entity/zombie/husk.png";
        if (source == EntityType.f_20562_) return "minecraft:textures/entity/zombie/drowned.png";
        if (source == EntityType.f_20511_) return "minecraft:textures/entity/piglin/piglin.png";
        if (source == EntityType.f_20512_) return "minecraft:textures/entity/piglin/piglin_brute.png";
        if (source == EntityType.f_20531_) return "minecraft:textures/entity/piglin/zombified_piglin.png";
        if (source == EntityType.f_20566_) return "minecraft:textures/entity/enderman/enderman.png";
        return "minecraft:textures/entity/zombie/zombie.png";
    }
}
