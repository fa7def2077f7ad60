// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.control.MoveControl: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob f_24974_;
    protected double f_24975_, f_24976_, f_24977_, f_24978_;
    protected Operation f_24981_ = Operation.WAIT;
    public MoveControl(Mob mob) { f_24974_ = mob; }
    public boolean m_24995_() { return f_24981_ == Operation.MOVE_TO; }
    public void m_6849_(double x, double y, double z, double speed) { f_24975_ = x; f_24976_ = y; f_24977_ = z; f_24978_ = speed; f_24981_ = Operation.MOVE_TO; }
    public void m_8126_() {
        if (f_24981_ != Operation.MOVE_TO) { f_24974_.m_21564_(0.0F); return; }
        f_24981_ = Operation.WAIT;
        double dx = f_24975_ - f_24974_.m_20185_(), dz = f_24977_ - f_24974_.m_20189_();
        if (dx * dx + dz * dz < 2.5E-7) { f_24974_.m_21564_(0.0F); return; }
        // Turns at once and never jumps, unlike Minecraft's 90-degree turn limit and step-up jump.
        f_24974_.m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        f_24974_.m_7910_((float) (f_24978_ * f_24974_.m_21133_(Attributes.f_22279_)));
    }
    public enum Operation {
        WAIT, MOVE_TO
    }
}
