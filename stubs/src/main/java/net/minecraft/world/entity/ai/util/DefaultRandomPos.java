// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.util.DefaultRandomPos: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    /**
     * Heads straight away at the same height with no ground check, unlike Minecraft's search.
     */
    @Nullable public static Vec3 m_148407_(PathfinderMob mob, int horizontal, int vertical, Vec3 avoid) {
        Vec3 away = mob.m_20182_().m_82546_(avoid);
        if (away.m_82553_() < 1.0E-4) return null;
        double range = horizontal * (0.5 + 0.5 * mob.m_217043_().m_188500_());
        return mob.m_20182_().m_82549_(new Vec3(away.f_82479_, 0, away.f_82481_).m_82541_().m_82490_(range));
    }
}
