// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.VillagerRenderer: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.npc.Villager;

public class VillagerRenderer extends net.minecraft.client.renderer.entity.MobRenderer<Villager, VillagerModel<Villager>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("minecraft", "textures/entity/villager/villager.png");
    /**
     * No layers are added here, whereas the game adds head, profession and held-item layers.
     */
    public VillagerRenderer(EntityRendererProvider.Context context) { super(context, new VillagerModel<>(context.m_174023_(ModelLayers.f_171210_)), 0.5F); }
    public ResourceLocation m_5478_(Villager villager) { return TEXTURE; }
}
