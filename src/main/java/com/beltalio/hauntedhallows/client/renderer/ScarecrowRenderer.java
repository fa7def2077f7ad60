/*
 * Draws scarecrow entities with a ScarecrowModel baked from its layer, one fixed texture and a
 * shadow size of zero.
 */
package com.beltalio.hauntedhallows.client.renderer;

import com.beltalio.hauntedhallows.client.model.ScarecrowModel;
import com.beltalio.hauntedhallows.entity.ScarecrowEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for {@link ScarecrowEntity}.
 */
public final class ScarecrowRenderer extends MobRenderer<ScarecrowEntity, ScarecrowModel> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("hauntedhallows", "textures/entity/scarecrow.png");

    public ScarecrowRenderer(EntityRendererProvider.Context context) {
        super(context, new ScarecrowModel(context.m_174023_(ScarecrowModel.LAYER_LOCATION)), 0.0F);
    }

    /** @return the scarecrow skin */
    @Override
    public ResourceLocation m_5478_(ScarecrowEntity entity) {
        // Every scarecrow gets the same texture whatever its state.
        return TEXTURE;
    }
}
