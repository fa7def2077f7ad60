/*
 * Draws a costume item's baked item model as worn armor, attached to the wearer's head or torso.
 * The caller must call prepare before each draw, because the render override reads only the fields
 * prepare sets and draws nothing until a wearer and model are supplied. Ghost sheet stacks also
 * set client-side pose locks through ClientForgeEvents, and the model is looked up through the
 * item renderer using a CustomModelData tag of 1.
 */
package com.beltalio.hauntedhallows.client.model;

import com.beltalio.hauntedhallows.client.ClientForgeEvents;
import com.beltalio.hauntedhallows.item.CostumeArmorItem;
import com.beltalio.hauntedhallows.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

public final class BakedCostumeArmorModel extends Model {
    private final CostumeArmorItem.Anchor anchor;
    private LivingEntity wearer;
    private ItemStack costumeStack = ItemStack.f_41583_;
    private boolean emissive;
    private HumanoidModel<?> wearerModel;

    public BakedCostumeArmorModel(CostumeArmorItem.Anchor anchor) {
        super(RenderType::m_110458_);
        this.anchor = anchor;
    }

    /**
     * Overwrites all four render inputs at once, so one instance can serve different wearers as
     * long as this runs before each draw.
     */
    public void prepare(LivingEntity wearer, ItemStack costumeStack, HumanoidModel<?> wearerModel, boolean emissive) {
        this.wearer = wearer;
        this.costumeStack = costumeStack;
        this.wearerModel = wearerModel;
        this.emissive = emissive;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // Skips drawing until prepare has supplied a wearer and a wearer model, and also whenever
        // the costume stack's m_41619_ check is true.
        if (wearer == null || wearerModel == null || costumeStack.m_41619_()) return;

        if (costumeStack.m_150930_(ModItems.GHOST_SHEET.get()))
            ClientForgeEvents.lockCostumeHeldItems(wearer, ClientForgeEvents.CostumeArmPose.GHOST);

        if (costumeStack.m_150930_(ModItems.GHOST_SHEET.get()))
            ClientForgeEvents.lockGhostHelmetToBody(wearer);

        // Opens a pose scope that the final line closes, so the part transform, offsets and flips
        // below affect only this draw.
        poseStack.m_85836_();
        // Only an ArmorItem that declares the HEAD slot follows the head; every other costume,
        // including items that are not ArmorItem, is placed on the torso.
        boolean headSlot = costumeStack.m_41720_() instanceof ArmorItem armor
                && armor.m_40402_() == EquipmentSlot.HEAD;
        if (headSlot) {
            wearerModel.f_102808_.m_104299_(poseStack); // head follows look
            // The -0.5 X and Z offsets centre a one-unit item model on the part. Y is negated in
            // both the pose and normal matrices so the geometry and its lighting normals flip
            // together.
            poseStack.m_85837_(-0.5D, 0.0D, -0.5D);
            poseStack.m_85850_().m_252922_().scale(1.0F, -1.0F, 1.0F);
            poseStack.m_85850_().m_252943_().scale(1.0F, -1.0F, 1.0F);
        } else {
            wearerModel.f_102810_.m_104299_(poseStack); // torso follows body
            // This uses the same centring and flip as the head branch, with a 1.5 Y offset applied
            // before the flip for the torso placement.
            poseStack.m_85837_(-0.5D, 1.5D, -0.5D);
            poseStack.m_85850_().m_252922_().scale(1.0F, -1.0F, 1.0F);
            poseStack.m_85850_().m_252943_().scale(1.0F, -1.0F, 1.0F);
        }

        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
        ItemStack modelStack = costumeStack.m_41777_();
        // The tag goes on modelStack, not costumeStack, and decides which baked model is looked up
        // next; the wearer, its level and its id are passed as lookup context.
        modelStack.m_41784_().m_128405_("CustomModelData", 1);
        BakedModel bakedModel = itemRenderer.m_174264_(modelStack, wearer.m_9236_(), wearer, wearer.m_19879_());
        // 0xF000F0 is the maximum packed light, so emissive costumes ignore the light at the
        // wearer's position.
        int renderedLight = emissive ? 0xF000F0 : packedLight;
        itemRenderer.m_115189_(bakedModel, modelStack, renderedLight, packedOverlay, poseStack, vertexConsumer);

        poseStack.m_85849_();
    }
}
