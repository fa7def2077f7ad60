/*
 * Draws holy arrows through the parent arrow renderer, changing only the texture, which is the
 * same for every arrow.
 */
package com.beltalio.hauntedhallows.client.renderer;

import com.beltalio.hauntedhallows.entity.HolyArrowEntity;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the Holy Arrow using vanilla's standard arrow model and this mod's arrow texture.
 */
public class HolyArrowRenderer extends ArrowRenderer<HolyArrowEntity> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("hauntedhallows", "textures/entity/projectiles/holy_arrow.png");

    public HolyArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(HolyArrowEntity entity) {
        return TEXTURE;
    }
}
