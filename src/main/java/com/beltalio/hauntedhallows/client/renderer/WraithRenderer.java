/*
 * Draws the wraith with the shared GhostModel and one fixed texture, passes 0.0F to the superclass
 * constructor, and replaces the render type with one built from that texture whenever the body is
 * visible.
 */
package com.beltalio.hauntedhallows.client.renderer;

import com.beltalio.hauntedhallows.client.model.GhostModel;
import com.beltalio.hauntedhallows.entity.WraithEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public final class WraithRenderer extends MobRenderer<WraithEntity, GhostModel<WraithEntity>> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("hauntedhallows", "textures/entity/wraith.png");

    public WraithRenderer(EntityRendererProvider.Context context) {
        super(context, new GhostModel<>(context.m_174023_(GhostModel.LAYER_LOCATION)), 0.0F);
    }

    @Override
    public ResourceLocation m_5478_(WraithEntity wraith) {
        return TEXTURE;
    }

    @Override
    protected RenderType m_7225_(WraithEntity wraith, boolean bodyVisible, boolean translucent,
            boolean glowing) {
        // When the body is hidden the choice is left to the superclass, so the override only
        // changes the visible case and keeps the superclass handling of translucent and glowing
        // there.
        if (!bodyVisible) {
            return super.m_7225_(wraith, bodyVisible, translucent, glowing);
        }
        // Always translucent so the texture's alpha shows through.
        return RenderType.m_110473_(TEXTURE);
    }
}
