// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.WolfRenderer: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.WolfModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Wolf;

public class WolfRenderer extends net.minecraft.client.renderer.entity.MobRenderer<Wolf, WolfModel<Wolf>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("minecraft", "textures/entity/wolf/wolf.png");
    public WolfRenderer(EntityRendererProvider.Context context) { super(context, new WolfModel<>(context.m_174023_(ModelLayers.f_171221_)), 0.5F); }
    /**
     * Always the plain wolf texture; Minecraft also uses tame and angry textures.
     */
    public ResourceLocation m_5478_(Wolf wolf) { return TEXTURE; }
}
