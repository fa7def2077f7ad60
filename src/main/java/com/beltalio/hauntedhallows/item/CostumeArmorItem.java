/*
 * Costume armour piece with leather armour stats, whose look comes from
 * BakedCostumeClientExtensions set up with the piece's Anchor. The texture hook returns the block
 * atlas for every stack and slot. The emissive flag is only stored and exposed through isEmissive.
 */
package com.beltalio.hauntedhallows.item;

import com.beltalio.hauntedhallows.client.BakedCostumeClientExtensions;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * Generic costume armour item rendered through baked client extensions
 * rather than a 2D layer texture.
 *
 * <p>Items created without a tooltip key render no extra tooltip line.</p>
 */
public final class CostumeArmorItem extends ArmorItem {
    /**
     * Passed as is to BakedCostumeClientExtensions.
     */
    public enum Anchor {
        HEAD,
        BODY
    }

    private final boolean emissive;
    private final Anchor anchor;
    @Nullable
    private final String tooltipKey;

    /**
     * The two shorter constructors call the full one with emissive false (where not given) and
     * tooltipKey null.
     */
    public CostumeArmorItem(Type type, Anchor anchor, Properties properties) {
        this(type, anchor, false, null, properties);
    }

    public CostumeArmorItem(Type type, Anchor anchor, boolean emissive, Properties properties) {
        this(type, anchor, emissive, null, properties);
    }

    public CostumeArmorItem(Type type, Anchor anchor, boolean emissive, @Nullable String tooltipKey, Properties properties) {
        super(ArmorMaterials.LEATHER, type, properties);
        this.anchor = anchor;
        this.emissive = emissive;
        this.tooltipKey = tooltipKey;
    }

    /**
     * When a key was given, the costume line comes after the superclass lines.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        if (tooltipKey != null) {
            tooltip.add(Component.m_237115_(tooltipKey).m_130940_(ChatFormatting.GRAY));
        }
    }

    /**
     * Whether this piece's model is flagged emissive.
     */
    public boolean isEmissive() {
        return emissive;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new BakedCostumeClientExtensions(anchor));
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // Returns the same path for every stack, entity, slot and type.
        return "minecraft:textures/atlas/blocks.png";
    }
}
