/*
 * Draws demons with DemonModel and one texture, changing two things per entity. An enlarged demon
 * is scaled up before its model is drawn. A visible demon at or below half health switches to the
 * translucent render type instead of the normal one.
 */
package com.beltalio.hauntedhallows.client.renderer;

import com.beltalio.hauntedhallows.client.model.DemonModel;
import com.beltalio.hauntedhallows.entity.DemonEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the Demon using its custom model and texture.
 */
public class DemonRenderer extends MobRenderer<DemonEntity, DemonModel<DemonEntity>> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("hauntedhallows", "textures/entity/demon.png");

    public DemonRenderer(EntityRendererProvider.Context context) {
        super(context, new DemonModel<>(context.m_174023_(DemonModel.LAYER_LOCATION)), 0.8F);
    }

    @Override
    public ResourceLocation m_5478_(DemonEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(DemonEntity entity, PoseStack poseStack, float partialTickTime) {
        // The scale is a uniform 1.35 on all three axes; for a demon that is not enlarged, nothing
        // is applied here.
        if (entity.isEnlarged()) {
            poseStack.m_85841_(1.35F, 1.35F, 1.35F);
        }
    }

    /** Renders translucent once the demon is at or below half health. */
    @Override
    protected RenderType m_7225_(
            DemonEntity entity,
            boolean bodyVisible,
            boolean translucent,
            boolean glowing
    ) {
        // A hidden body defers to the parent, so the health-based choice below applies only to
        // visible demons.
        if (!bodyVisible) {
            return super.m_7225_(entity, bodyVisible, translucent, glowing);
        }
        // Example: with a maximum health of 40, the translucent type applies from 20 health down;
        // at 20.5 the normal type is used.
        return entity.m_21223_() <= entity.m_21233_() * 0.5F
                ? RenderType.m_110473_(TEXTURE)
                : RenderType.m_110458_(TEXTURE);
    }
}
