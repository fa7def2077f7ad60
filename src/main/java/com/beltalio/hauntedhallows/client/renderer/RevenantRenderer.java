/*
 * Draws revenants using the ghost model's geometry, a revenant texture and no shadow, plus an
 * ItemInHandLayer so held items are drawn in its hand. A visible revenant always uses the
 * translucent render type, while a hidden one defers to the parent renderer.
 */
package com.beltalio.hauntedhallows.client.renderer;

import com.beltalio.hauntedhallows.client.model.GhostModel;
import com.beltalio.hauntedhallows.entity.RevenantEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for {@link RevenantEntity}. Shares the {@link GhostModel} geometry, renders translucent,
 * and adds an {@link ItemInHandLayer} so held items are drawn in its hand.
 */
public final class RevenantRenderer extends MobRenderer<RevenantEntity, GhostModel<RevenantEntity>> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("hauntedhallows", "textures/entity/revenant.png");

    public RevenantRenderer(EntityRendererProvider.Context context) {
        super(context, new GhostModel<>(context.m_174023_(GhostModel.LAYER_LOCATION)), 0.0F);
        // The layer is added after the parent constructor runs, because it takes this renderer as
        // its parent and needs the model already in place.
        m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(RevenantEntity revenant) {
        return TEXTURE;
    }

    @Override
    protected RenderType m_7225_(RevenantEntity revenant, boolean bodyVisible, boolean translucent, boolean glowing) {
        if (!bodyVisible) {
            return super.m_7225_(revenant, bodyVisible, translucent, glowing);
        }
        // The translucent type applies to every visible revenant, whatever its health or other
        // state.
        return RenderType.m_110473_(TEXTURE);
    }
}
