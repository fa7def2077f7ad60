// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.control.LookControl: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob mob;
    private double x, y, z;
    private boolean looking;
    public LookControl(Mob mob) { this.mob = mob; }
    /**
     * Turn limits are ignored, so the head snaps at once, unlike Minecraft's gradual turn.
     */
    public void m_24960_(Entity entity, float yMax, float xMax) { m_24946_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_()); }
    public void m_24946_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; looking = true; }
    public void m_8128_() {
        if (!looking) return;
        looking = false;
        double dx = x - mob.m_20185_(), dy = y - mob.m_20188_(), dz = z - mob.m_20189_();
        mob.m_5616_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        mob.m_146926_((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }
}
