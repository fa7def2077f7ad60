/*
 * Draws a trick-or-treater with the villager model. Its texture comes from VillagerCostumes by
 * entity UUID. Model and shadow are scaled together from the entity's m_6134_() value.
 */
package com.beltalio.hauntedhallows.client;

import com.beltalio.hauntedhallows.entity.TrickOrTreaterEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/** Renders a trick-or-treater as a villager in a costume chosen by its UUID. */
public final class TrickOrTreaterRenderer
        extends MobRenderer<TrickOrTreaterEntity, VillagerModel<TrickOrTreaterEntity>> {

    public TrickOrTreaterRenderer(EntityRendererProvider.Context context) {
        super(context, new VillagerModel<>(context.m_174023_(ModelLayers.f_171210_)), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(TrickOrTreaterEntity entity) {
        return VillagerCostumes.forVisitor(entity.m_20148_());
    }

    @Override
    protected void m_7546_(TrickOrTreaterEntity entity, PoseStack pose, float partialTick) {
        // The villager renderer scales every villager by 15/16.
        float scale = 0.9375f * entity.m_6134_();
        // The 0.5 base matches the shadow size given to the constructor; with m_6134_() at 0.5,
        // the model scale becomes 0.46875 and this field 0.25.
        this.f_114477_ = 0.5f * entity.m_6134_();
        pose.m_85841_(scale, scale, scale);
    }
}
