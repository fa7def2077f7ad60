// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.Vec3: holds only what Haunted Hallows uses.
package net.minecraft.world.phys;

import net.minecraft.core.Vec3i;

public class Vec3 implements net.minecraft.core.Position {
    public static final Vec3 f_82478_ = new Vec3(0, 0, 0);
    public final double f_82479_, f_82480_, f_82481_;
    public Vec3(double x, double y, double z) { f_82479_ = x; f_82480_ = y; f_82481_ = z; }
    public static Vec3 m_82528_(Vec3i p) { return new Vec3(p.m_123341_(), p.m_123342_(), p.m_123343_()); }
    public static Vec3 m_82512_(Vec3i p) { return new Vec3(p.m_123341_() + .5, p.m_123342_() + .5, p.m_123343_() + .5); }
    public static Vec3 m_82539_(Vec3i p) { return new Vec3(p.m_123341_() + .5, p.m_123342_(), p.m_123343_() + .5); }
    public double m_7096_() { return f_82479_; }
    public double m_7098_() { return f_82480_; }
    public double m_7094_() { return f_82481_; }
    public Vec3 m_82520_(double x, double y, double z) { return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z); }
    public Vec3 m_82549_(Vec3 v) { return m_82520_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public Vec3 m_82546_(Vec3 v) { return m_82520_(-v.f_82479_, -v.f_82480_, -v.f_82481_); }
    public Vec3 m_82542_(double x, double y, double z) { return new Vec3(f_82479_ * x, f_82480_ * y, f_82481_ * z); }
    public Vec3 m_82490_(double s) { return m_82542_(s, s, s); }
    public double m_82526_(Vec3 v) { return f_82479_ * v.f_82479_ + f_82480_ * v.f_82480_ + f_82481_ * v.f_82481_; }
    public Vec3 m_82537_(Vec3 v) { return new Vec3(f_82480_ * v.f_82481_ - f_82481_ * v.f_82480_, f_82481_ * v.f_82479_ - f_82479_ * v.f_82481_, f_82479_ * v.f_82480_ - f_82480_ * v.f_82479_); }
    public double m_82556_() { return m_82526_(this); }
    public double m_82553_() { return Math.sqrt(m_82556_()); }
    public double m_165925_() { return f_82479_ * f_82479_ + f_82481_ * f_82481_; }
    public Vec3 m_82541_() { double l = m_82553_(); return l < 1e-4 ? f_82478_ : m_82490_(1 / l); }
    public double m_82557_(Vec3 v) { return m_82546_(v).m_82556_(); }
    public double m_82554_(Vec3 v) { return Math.sqrt(m_82557_(v)); }
    public Vec3 m_165921_(Vec3 v, double t) { return new Vec3(f_82479_ + (v.f_82479_ - f_82479_) * t, f_82480_ + (v.f_82480_ - f_82480_) * t, f_82481_ + (v.f_82481_ - f_82481_) * t); }
    /**
     * Exact Math.cos and Math.sin are used here, while Minecraft uses its table-based Mth
     * versions, so results can differ slightly.
     */
    public Vec3 m_82524_(float a) { double c = Math.cos(a), s = Math.sin(a); return new Vec3(f_82479_ * c + f_82481_ * s, f_82480_, f_82481_ * c - f_82479_ * s); }
    /**
     * Components are compared with == here, so 0.0 equals -0.0 and NaN never matches, while
     * Minecraft compares with Double.compare.
     */
    public boolean equals(Object o) { return o instanceof Vec3 v && v.f_82479_ == f_82479_ && v.f_82480_ == f_82480_ && v.f_82481_ == f_82481_; }
    public int hashCode() { return Double.hashCode(f_82479_) * 961 + Double.hashCode(f_82480_) * 31 + Double.hashCode(f_82481_); }
    public String toString() { return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")"; }
}
