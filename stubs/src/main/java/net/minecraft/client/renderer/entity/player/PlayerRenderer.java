// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.player.PlayerRenderer: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

public class PlayerRenderer extends net.minecraft.client.renderer.entity.LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private final ResourceLocation skin;
    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), slim), 0.5F);
        // Adds only the armor layer; Minecraft also adds held-item, cape, head, elytra and other
        // layers.
        m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
            new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)), Minecraft.m_91087_().m_91304_()));
        skin = new ResourceLocation("minecraft", "textures/entity/player/" + (slim ? "slim/alex.png" : "wide/steve.png"));
    }
    public void m_7392_(AbstractClientPlayer player, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this, partialTick, pose, buffers, light))) return;
        super.m_7392_(player, yaw, partialTick, pose, buffers, light);
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, this, partialTick, pose, buffers, light));
    }
    /**
     * A fixed default skin chosen by arm width, unlike Minecraft, which returns the player's own
     * skin.
     */
    public ResourceLocation m_5478_(AbstractClientPlayer player) { return skin; }
}
