/*
 * Draws the werewolf with WerewolfModel and one fixed texture, scaling the whole model by 2.2 on
 * every axis; the 1.1F given to the superclass is half that factor.
 */
package com.beltalio.hauntedhallows.client.renderer;

import com.beltalio.hauntedhallows.client.model.WerewolfModel;
import com.beltalio.hauntedhallows.entity.WerewolfEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public final class WerewolfRenderer extends MobRenderer<WerewolfEntity, WerewolfModel> {
    public WerewolfRenderer(EntityRendererProvider.Context context) {
        super(context, new WerewolfModel(context.m_174023_(ModelLayers.f_171221_)), 1.1F);
    }

    @Override
    protected void m_7546_(WerewolfEntity entity, PoseStack pose, float partialTick) {
        // Applied to every werewolf regardless of state; a model part one unit long is drawn 2.2
        // units long.
        pose.m_85841_(2.2F, 2.2F, 2.2F);
    }
    /**
     * Static, so it is set when the class loads, before any renderer is built, even though it is
     * declared after the methods.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("hauntedhallows", "textures/entity/werewolf.png");

    @Override
    public ResourceLocation m_5478_(WerewolfEntity entity) {
        return TEXTURE;
    }
}
