/*
 * A player render layer for ectoplasm armour. For each ectoplasm piece found in its slot, it
 * copies the player model's current pose into one of two armour models and hides every part the
 * piece does not cover. It then draws the piece with alpha 0.55 in a texture chosen by slot.
 * Leggings use the inner model and the layer 2 texture; the other pieces use the outer model and
 * layer 1. Both models are reused for every player and slot, so pose and visibility are reset on
 * each draw.
 */
package com.beltalio.hauntedhallows.client.renderer.layer;

import com.beltalio.hauntedhallows.registry.ModArmorMaterials;
import com.beltalio.hauntedhallows.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;

/**
 * Draws worn ectoplasm armour as a see-through shell over the player, using the player's inner
 * (leggings) and outer (helmet, chestplate, boots) armour models.
 */
public final class TranslucentEctoplasmArmorLayer
        extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final float ALPHA = 0.55F;
    /**
     * Map.of gives no fixed iteration order, so the order in which pieces are drawn is
     * unspecified.
     */
    private static final Map<EquipmentSlot, RegistryObject<Item>> PIECES = Map.of(
            EquipmentSlot.HEAD, ModItems.ECTOPLASM_HELMET,
            EquipmentSlot.CHEST, ModItems.ECTOPLASM_CHESTPLATE,
            EquipmentSlot.LEGS, ModItems.ECTOPLASM_LEGGINGS,
            EquipmentSlot.FEET, ModItems.ECTOPLASM_BOOTS);
    /**
     * Built once when the class loads, from the material name.
     */
    private static final ResourceLocation OUTER_TEXTURE = texture(1);
    private static final ResourceLocation INNER_TEXTURE = texture(2);

    private final HumanoidModel<AbstractClientPlayer> innerModel;
    private final HumanoidModel<AbstractClientPlayer> outerModel;

    public TranslucentEctoplasmArmorLayer(
            RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer,
            EntityModelSet models) {
        super(renderer);
        // Both models are built once from the baked layers and then shared by every render call.
        this.innerModel = new HumanoidModel<>(models.m_171103_(ModelLayers.f_171164_));
        this.outerModel = new HumanoidModel<>(models.m_171103_(ModelLayers.f_171165_));
    }

    /** The armour material "hauntedhallows:costumes/ectoplasm_armor" names the texture folder. */
    private static ResourceLocation texture(int layer) {
        // The name is parsed as a resource location, so "hauntedhallows:costumes/ectoplasm_armor"
        // gives layer 1 as
        // hauntedhallows:textures/models/armor/costumes/ectoplasm_armor_layer_1.png. A name
        // without a namespace falls back to minecraft.
        ResourceLocation material = new ResourceLocation(ModArmorMaterials.ECTOPLASM.m_6082_());
        return new ResourceLocation(material.m_135827_(),
                "textures/models/armor/" + material.m_135815_() + "_layer_" + layer + ".png");
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int packedLight,
            AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (player.m_20145_()) {
            return;
        }
        for (Map.Entry<EquipmentSlot, RegistryObject<Item>> piece : PIECES.entrySet()) {
            EquipmentSlot slot = piece.getKey();
            // The registry object is resolved on every frame, and a slot holding any other item is
            // skipped.
            if (!player.m_6844_(slot).m_150930_(piece.getValue().get())) {
                continue;
            }
            boolean legs = slot == EquipmentSlot.LEGS;
            // Example: a worn chestplate picks outerModel with OUTER_TEXTURE, and leggings pick
            // innerModel with INNER_TEXTURE.
            HumanoidModel<AbstractClientPlayer> model = legs ? innerModel : outerModel;
            // The pose is copied before every piece because the shared model may still hold
            // another player's pose.
            copyPose(m_117386_(), model);
            showOnly(model, slot);
            // The colour stays white and only the alpha is lowered, so the texture shows as drawn
            // but see-through.
            model.m_7695_(pose, buffers.m_6299_(RenderType.m_110473_(legs ? INNER_TEXTURE : OUTER_TEXTURE)),
                    packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, ALPHA);
        }
    }

    private static void copyPose(HumanoidModel<?> source, HumanoidModel<?> target) {
        // Four pose values and seven parts are copied from the parent model, so the shell moves
        // with the animated player.
        target.f_102608_ = source.f_102608_;
        target.f_102609_ = source.f_102609_;
        target.f_102610_ = source.f_102610_;
        target.f_102817_ = source.f_102817_;
        target.f_102808_.m_104315_(source.f_102808_);
        target.f_102809_.m_104315_(source.f_102809_);
        target.f_102810_.m_104315_(source.f_102810_);
        target.f_102811_.m_104315_(source.f_102811_);
        target.f_102812_.m_104315_(source.f_102812_);
        target.f_102813_.m_104315_(source.f_102813_);
        target.f_102814_.m_104315_(source.f_102814_);
    }

    /** Shows only the parts the armour piece in this slot covers. */
    private static void showOnly(HumanoidModel<?> model, EquipmentSlot slot) {
        // All parts are hidden first, because the shared model keeps the visibility set for the
        // previous slot or player.
        model.m_8009_(false);
        switch (slot) {
            case HEAD -> {
                model.f_102808_.f_104207_ = true;
                model.f_102809_.f_104207_ = true;
            }
            case CHEST -> {
                model.f_102810_.f_104207_ = true;
                model.f_102811_.f_104207_ = true;
                model.f_102812_.f_104207_ = true;
            }
            // LEGS shows one part also shown by CHEST and the same two parts that FEET shows.
            case LEGS -> {
                model.f_102810_.f_104207_ = true;
                model.f_102813_.f_104207_ = true;
                model.f_102814_.f_104207_ = true;
            }
            case FEET -> {
                model.f_102813_.f_104207_ = true;
                model.f_102814_.f_104207_ = true;
            }
            // Other slots never appear in PIECES, so this branch leaves everything hidden.
            default -> {
            }
        }
    }
}
