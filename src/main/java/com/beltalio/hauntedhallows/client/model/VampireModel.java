/*
 * Reuses the player model for VampireEntity: super.m_6973_ poses everything first, then the combat
 * state overrides the arm angles. Preparing a bite or GRAB raises both arms symmetrically, the two
 * knife states give a lopsided pose, and BLOOD_DRINK raises only the off-hand arm with a small
 * wobble. After each override f_103375_ and f_103374_ copy f_102811_ and f_102812_, so those parts
 * match the arms.
 */
package com.beltalio.hauntedhallows.client.model;

import com.beltalio.hauntedhallows.entity.VampireEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

public final class VampireModel extends PlayerModel<VampireEntity> {

    public VampireModel(ModelPart root) {
        super(root, false);
    }

    @Override
    public void m_6973_(VampireEntity entity,
                          float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // This block runs before the combat-state checks, so if isPreparingBite is true during a
        // knife or BLOOD_DRINK state, the later block's values replace the ones set here.
        if (entity.isPreparingBite() || entity.getCombatState() == VampireEntity.GRAB) {
            f_102811_.f_104203_ = -1.35F;
            f_102812_.f_104203_ = -1.35F;
            f_102811_.f_104204_ = -0.2F;
            f_102812_.f_104204_ = 0.2F;
            f_102811_.f_104205_ = 0.08F;
            f_102812_.f_104205_ = -0.08F;
            f_103375_.m_104315_(f_102811_);
            f_103374_.m_104315_(f_102812_);
        }

        int combatState = entity.getCombatState();
        if (combatState == VampireEntity.KNIFE_WINDUP || combatState == VampireEntity.KNIFE_STRIKE) {
            f_102811_.f_104203_ = -1.15F;
            f_102811_.f_104204_ = -0.3F;
            f_102812_.f_104203_ = -0.85F;
            f_102812_.f_104204_ = 0.35F;
            f_103375_.m_104315_(f_102811_);
            f_103374_.m_104315_(f_102812_);
        } else if (combatState == VampireEntity.BLOOD_DRINK) {
            // raise the off-hand arm
            boolean rightHanded = entity.m_5737_() == HumanoidArm.RIGHT;
            // A right-handed vampire raises f_102812_, any other main arm raises f_102811_; the
            // other arm keeps whatever pose was set before.
            ModelPart offHandArm = rightHanded ? f_102812_ : f_102811_;
            // The wobble moves the angle between -1.95 and -1.85.
            offHandArm.f_104203_ = -1.9F + Mth.m_14031_(ageInTicks * 0.8F) * 0.05F;
            offHandArm.f_104204_ = rightHanded ? 0.55F : -0.55F;
            offHandArm.f_104205_ = rightHanded ? -0.15F : 0.15F;
            f_103375_.m_104315_(f_102811_);
            f_103374_.m_104315_(f_102812_);
        }
    }
}
