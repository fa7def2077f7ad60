/*
 * Draws the Herobrine apparition with the standard player model, baked from the built-in player
 * layer, and a fixed skin, with no shadow. An eyes layer is added whose render type is overridden
 * to return one render type built from the eyes texture. As a result, every apparition draws the
 * same eye overlay on top of its body.
 */
package com.beltalio.hauntedhallows.client.renderer;

import com.beltalio.hauntedhallows.entity.HerobrineApparitionEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the Herobrine apparition using the normal player model with an emissive eyes layer.
 */
public final class HerobrineApparitionRenderer
        extends MobRenderer<HerobrineApparitionEntity, PlayerModel<HerobrineApparitionEntity>> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("hauntedhallows", "textures/entity/herobrine.png");
    private static final ResourceLocation EYES_TEXTURE =
            new ResourceLocation("hauntedhallows", "textures/entity/herobrine_eyes.png");
    /**
     * Built once when the class is loaded and returned by every call of the layer, rather than
     * created on each frame.
     */
    private static final RenderType EYES_RENDER_TYPE = RenderType.m_110488_(EYES_TEXTURE);

    public HerobrineApparitionRenderer(EntityRendererProvider.Context context) {
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.0F);
        m_115326_(new EyesLayer<>(this) {
            @Override
            public RenderType m_5708_() {
                return EYES_RENDER_TYPE;
            }
        });
    }

    @Override
    public ResourceLocation m_5478_(HerobrineApparitionEntity entity) {
        return TEXTURE;
    }
}
