/*
 * Draws the vampire mob in one of two shapes, chosen from isBatForm on every call: a humanoid
 * VampireModel with the mod's own texture, or a VampireBatModel with the stock bat texture, scaled
 * down. The render override points the superclass model field at the chosen model and sets
 * f_114477_ before delegating. The texture and scale overrides read the same flag, so model,
 * texture and size agree within a frame. During the death sequence the whole body is jittered
 * sideways. A HeldItems layer draws both hand stacks at the humanoid arms and does nothing in bat
 * form.
 */
package com.beltalio.hauntedhallows.client.renderer;

import com.beltalio.hauntedhallows.client.model.VampireBatModel;
import com.beltalio.hauntedhallows.client.model.VampireModel;
import com.beltalio.hauntedhallows.entity.VampireEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public final class VampireRenderer extends MobRenderer<VampireEntity, EntityModel<VampireEntity>> {
    private static final ResourceLocation HUMAN =
            new ResourceLocation("hauntedhallows", "textures/entity/vampire.png");
    private static final ResourceLocation BAT =
            new ResourceLocation("minecraft", "textures/entity/bat.png");
    private final VampireModel human;
    private final VampireBatModel bat;

    public VampireRenderer(EntityRendererProvider.Context context) {
        super(context, new VampireModel(context.m_174023_(ModelLayers.f_171162_)), 0.5F);
        // Casts back the model just passed to super, so human keeps that VampireModel even after
        // the render override points the superclass field at the bat model.
        this.human = (VampireModel) this.f_115290_;
        this.human.m_8009_(true);
        this.bat = new VampireBatModel(context.m_174023_(ModelLayers.f_171265_));
        // The layer keeps the ItemInHandRenderer from the context and positions items with human,
        // not with whichever model is current.
        this.m_115326_(new HeldItems(context.m_234598_()));
    }

    @Override
    public void m_7392_(VampireEntity vampire, float yaw, float partialTick, PoseStack pose,
            MultiBufferSource buffers, int packedLight) {
        // Must be assigned before super is called, since the superclass draws with this field;
        // assigning it on every call lets one renderer follow form changes.
        this.f_115290_ = vampire.isBatForm() ? bat : human;
        // Human form keeps the 0.5F given to the constructor; bat form halves it to 0.25F.
        this.f_114477_ = vampire.isBatForm() ? 0.25F : 0.5F;
        // Paired with the pose call after super, so the death-sequence offset below is undone
        // before returning.
        pose.m_85836_();
        if (vampire.isDeathSequence()) {
            // Adding partialTick to the tick count keeps the motion smooth between ticks; the
            // multipliers 3.1 and 2.7 differ so the two offsets drift out of step, and both are
            // scaled by 0.035 with the middle argument held at zero.
            float time = vampire.f_19797_ + partialTick;
            pose.m_85837_(Mth.m_14031_(time * 3.1F) * 0.035F, 0.0D,
                    Mth.m_14089_(time * 2.7F) * 0.035F);
        }
        super.m_7392_(vampire, yaw, partialTick, pose, buffers, packedLight);
        pose.m_85849_();
    }

    @Override
    protected void m_7546_(VampireEntity vampire, PoseStack pose, float partialTick) {
        if (vampire.isBatForm()) {
            // Only bat form is scaled, to 0.45 on each axis; human form draws at the model's own
            // size.
            pose.m_85841_(0.45F, 0.45F, 0.45F);
        }
    }

    @Override
    public ResourceLocation m_5478_(VampireEntity vampire) {
        // Reads the same flag as the model choice, so the bat texture goes with the bat model.
        return vampire.isBatForm() ? BAT : HUMAN;
    }

    private final class HeldItems extends RenderLayer<VampireEntity, EntityModel<VampireEntity>> {
        private final ItemInHandRenderer items;

        private HeldItems(ItemInHandRenderer items) {
            super(VampireRenderer.this);
            this.items = items;
        }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buffers, int packedLight,
                VampireEntity vampire, float limbSwing, float limbSwingAmount,
                float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            // Bat form returns early because draw positions items with the human model's arms,
            // which are not the model being drawn in that form.
            if (vampire.isBatForm() || vampire.m_20145_()) {
                return;
            }
            // The main stack goes on vampire.m_5737_(), the second stack on the arm given by
            // m_20828_ of it.
            this.draw(vampire, vampire.m_21205_(), vampire.m_5737_(), pose, buffers, packedLight);
            this.draw(vampire, vampire.m_21206_(), vampire.m_5737_().m_20828_(),
                    pose, buffers, packedLight);
        }

        private void draw(VampireEntity vampire, ItemStack stack, HumanoidArm arm, PoseStack pose,
                MultiBufferSource buffers, int packedLight) {
            if (stack.m_41619_()) {
                return;
            }
            boolean left = arm == HumanoidArm.LEFT;
            pose.m_85836_();
            // human places the pose at the given arm; the two rotations and the offset then turn
            // and shift the item from that point.
            human.m_6002_(arm, pose);
            pose.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
            pose.m_252781_(Axis.f_252436_.m_252977_(180.0F));
            // Example: the left arm gives an x shift of -1/16 = -0.0625 and the right arm +0.0625;
            // the 0.125 and -0.625 shifts are the same for both.
            pose.m_85837_((left ? -1.0D : 1.0D) / 16.0D, 0.125D, -0.625D);
            // left picks both the display context and the boolean flag, so both always name the
            // same side.
            this.items.m_269530_(vampire, stack,
                    left ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                            : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                    left, pose, buffers, packedLight);
            pose.m_85849_();
        }
    }
}
