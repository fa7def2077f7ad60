/*
 * Draws crow entities with a CrowModel baked from its layer and one fixed texture, passing 0.2 as
 * the shadow size to the parent renderer.
 */
package com.beltalio.hauntedhallows.client.renderer;

import com.beltalio.hauntedhallows.client.model.CrowModel;
import com.beltalio.hauntedhallows.entity.CrowEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for {@link CrowEntity}.
 */
public final class CrowRenderer extends MobRenderer<CrowEntity, CrowModel> {
    private static final ResourceLocation CROW_TEXTURE =
            new ResourceLocation("hauntedhallows", "textures/entity/crow.png");

    public CrowRenderer(EntityRendererProvider.Context context) {
        super(context, new CrowModel(context.m_174023_(CrowModel.LAYER_LOCATION)), 0.2F);
    }

    /** @return the crow skin */
    @Override
    public ResourceLocation m_5478_(CrowEntity entity) {
        // Every crow gets the same texture whatever its state.
        return CROW_TEXTURE;
    }
}
