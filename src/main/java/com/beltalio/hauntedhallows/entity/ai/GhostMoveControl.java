/*
 * Steers a mob straight through 3D space toward its wanted point by adding to its velocity each
 * call, with drag. Outside MOVE_TO it only reduces velocity by 10% per call. Within 0.35 of the
 * point it switches to WAIT and halves the velocity.
 */
package com.beltalio.hauntedhallows.entity.ai;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.phys.Vec3;

public class GhostMoveControl extends MoveControl {
    public GhostMoveControl(Mob mob) {
        super(mob);
    }

    @Override
    public void m_8126_() {
        if (this.f_24981_ != MoveControl.Operation.MOVE_TO) {
            this.f_24974_.m_20256_(this.f_24974_.m_20184_().m_82490_(0.9D));
            return;
        }

        Vec3 dir = new Vec3(
                this.f_24975_ - this.f_24974_.m_20185_(),
                this.f_24976_ - this.f_24974_.m_20186_(),
                this.f_24977_ - this.f_24974_.m_20189_());
        double dist = dir.m_82553_();
        if (dist < 0.35D) {
            this.f_24981_ = MoveControl.Operation.WAIT;
            this.f_24974_.m_20256_(this.f_24974_.m_20184_().m_82490_(0.5D));
            return;
        }

        double speed = this.f_24974_.m_21133_(Attributes.f_22280_);
        // Acceleration along dir / dist is f_24978_ × f_22280_ × 0.1. With 1.60 and 0.28 that is
        // 0.0448 per call, and the 0.94 drag levels speed off where v = 0.94(v + a), about 0.70.
        Vec3 delta = dir.m_82490_((this.f_24978_ * speed * 0.1D) / dist);
        this.f_24974_.m_20256_(this.f_24974_.m_20184_().m_82549_(delta).m_82490_(0.94D));

        Vec3 motion = this.f_24974_.m_20184_();
        if (motion.m_165925_() > 1.0E-4) {
            // 57.295776 converts radians to degrees. The check skips near-zero horizontal motion,
            // so a hovering ghost keeps its heading.
            float yaw = -(float) Mth.m_14136_(motion.f_82479_, motion.f_82481_) * 57.295776F;
            this.f_24974_.m_146922_(yaw);
            this.f_24974_.f_20883_ = yaw;
        }
    }
}
