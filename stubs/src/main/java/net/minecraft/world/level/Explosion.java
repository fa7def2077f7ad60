// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.Explosion: holds only what Haunted Hallows uses.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    /**
     * Samples a fixed 3 by 3 by 3 grid; Minecraft's step depends on box size.
     */
    public static float m_46064_(Vec3 center, Entity entity) {
        AABB b = entity.m_20191_();
        int seen = 0, total = 0;
        for (double x = 0; x <= 1; x += 0.5) for (double y = 0; y <= 1; y += 0.5) for (double z = 0; z <= 1; z += 0.5) {
            Vec3 p = new Vec3(b.f_82288_ + (b.f_82291_ - b.f_82288_) * x, b.f_82289_ + (b.f_82292_ - b.f_82289_) * y, b.f_82290_ + (b.f_82293_ - b.f_82290_) * z);
            total++;
            if (entity.m_9236_().m_45547_(new ClipContext(p, center, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS) seen++;
        }
        return (float) seen / total;
    }
}
