// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.BatRenderer: a bat drawn with its texture (bat form is drawn through it).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ambient.Bat;

public class BatRenderer extends net.minecraft.client.renderer.entity.MobRenderer<Bat, EntityModel<Bat>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("minecraft", "textures/entity/bat.png");
    public BatRenderer(EntityRendererProvider.Context context) {
        // This model neither animates nor draws anything, unlike the game's bat model with its
        // flapping wings.
        super(context, new EntityModel<>() {
            public void m_6973_(Bat bat, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {}
            public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {}
        }, 0.25F);
    }
    public ResourceLocation m_5478_(Bat bat) { return TEXTURE; }
}
