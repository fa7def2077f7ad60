/*
 * Poses the bat form of VampireEntity on a mesh whose parts are read by name: head and body under
 * root, a wing on each side under body, and a tip under each wing. No layer is built here, so the
 * part tree passed in must contain every one of those names. m_142109_ hands root to
 * HierarchicalModel for drawing, and m_6973_ calls m_233569_ on every part before it sets the head
 * angles, a fixed body tilt and the flapping wings.
 */
package com.beltalio.hauntedhallows.client.model;

import com.beltalio.hauntedhallows.entity.VampireEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

public final class VampireBatModel extends HierarchicalModel<VampireEntity> {

    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart body;
    private final ModelPart rightWing;
    private final ModelPart leftWing;
    private final ModelPart rightTip;
    private final ModelPart leftTip;

    public VampireBatModel(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
        this.body = root.m_171324_("body");
        this.rightWing = body.m_171324_("right_wing");
        this.leftWing = body.m_171324_("left_wing");
        this.rightTip = rightWing.m_171324_("right_wing_tip");
        this.leftTip = leftWing.m_171324_("left_wing_tip");
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    @Override
    public void m_6973_(VampireEntity entity,
                          float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        root.m_171331_().forEach(ModelPart::m_233569_);

        // 0.017453292 is pi / 180, turning degrees into radians.
        head.f_104204_ = netHeadYaw * 0.017453292F;
        head.f_104203_ = headPitch * 0.017453292F;

        body.f_104203_ = 0.65F;

        // wingRot stays within plus or minus 0.95; the left wing takes the negated value so the
        // wings mirror each other, and the tips at 0.6 of it reach plus or minus 0.57.
        float wingRot = Mth.m_14031_(ageInTicks * 1.8F) * 0.95F;
        rightWing.f_104204_ = wingRot;
        leftWing.f_104204_ = -wingRot;
        rightTip.f_104204_ = wingRot * 0.6F;
        leftTip.f_104204_ = -wingRot * 0.6F;
    }
}
