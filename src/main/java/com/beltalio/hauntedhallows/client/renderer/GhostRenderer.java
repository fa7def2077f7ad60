/*
 * Draws ghosts with GhostModel and one fixed texture, with a shadow size of zero. Whenever the
 * body is visible, it always uses the translucent render type.
 */
package com.beltalio.hauntedhallows.client.renderer;

import com.beltalio.hauntedhallows.client.model.GhostModel;
import com.beltalio.hauntedhallows.entity.GhostEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for {@link GhostEntity}, drawn with {@link GhostModel} and a translucent render type.
 */
public final class GhostRenderer extends MobRenderer<GhostEntity, GhostModel<GhostEntity>> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("hauntedhallows", "textures/entity/ghost.png");

    public GhostRenderer(EntityRendererProvider.Context context) {
        super(context, new GhostModel<>(context.m_174023_(GhostModel.LAYER_LOCATION)), 0.0F);
    }

    @Override
    public ResourceLocation m_5478_(GhostEntity entity) {
        return TEXTURE;
    }

    @Override
    protected RenderType m_7225_(GhostEntity entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        // Only a hidden body defers to the parent; a visible ghost uses the translucent type
        // whatever its health or other state.
        if (!bodyVisible) {
            return super.m_7225_(entity, bodyVisible, translucent, glowing);
        }
        return RenderType.m_110473_(TEXTURE);
    }
}
