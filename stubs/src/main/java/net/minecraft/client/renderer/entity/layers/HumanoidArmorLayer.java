// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class HumanoidArmorLayer<T extends net.minecraft.world.entity.LivingEntity, M extends net.minecraft.client.model.HumanoidModel<T>, A extends net.minecraft.client.model.HumanoidModel<T>> extends net.minecraft.client.renderer.entity.layers.RenderLayer<T, M> {
    private static final EquipmentSlot[] SLOTS = {EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.HEAD};
    private final A inner, outer;
    public HumanoidArmorLayer(RenderLayerParent<T, M> renderer, A inner, A outer, ModelManager models) { super(renderer); this.inner = inner; this.outer = outer; }
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, T entity, float limbSwing, float limbSwingAmount,
                        float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        for (EquipmentSlot slot : SLOTS) {
            ItemStack stack = entity.m_6844_(slot);
            if (!(stack.m_41720_() instanceof ArmorItem armor) || armor.m_40402_() != slot) continue;
            A model = slot == EquipmentSlot.LEGS ? inner : outer;
            // Copies the pose only and does not hide model parts by slot as Minecraft does, so the
            // whole model is drawn.
            m_117386_().copyPropertiesTo(model);
            String texture = armor.getArmorTexture(stack, entity, slot, null);
            RenderType type = RenderType.m_110458_(texture == null ? new ResourceLocation("minecraft", "textures/misc/missing.png") : new ResourceLocation(texture));
            // Drawn untinted, with no dye overlay, trim or glint pass, unlike Minecraft's armor
            // rendering.
            IClientItemExtensions.of(stack).getGenericArmorModel(entity, stack, slot, model)
                .m_7695_(pose, buffers.m_6299_(type), light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }
}
