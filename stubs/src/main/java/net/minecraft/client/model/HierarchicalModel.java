// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.HierarchicalModel: holds only what Haunted Hallows uses.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.Optional;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public abstract class HierarchicalModel<E extends Entity> extends EntityModel<E> {
    public abstract ModelPart m_142109_();
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        m_142109_().m_104306_(pose, buffer, light, overlay, r, g, b, a);
    }
    public Optional<ModelPart> part(String name) {
        return m_142109_().m_171331_().filter(p -> p.children.containsKey(name)).findFirst().map(p -> p.m_171324_(name));
    }
    protected void m_267799_(AnimationDefinition animation, float limbSwing, float limbSwingAmount, float maxSpeed, float scaleFactor) {
        KeyframeAnimations.animate(this, animation, (long) (limbSwing * 50.0F * maxSpeed), Math.min(limbSwingAmount * scaleFactor, 1.0F));
    }
}
