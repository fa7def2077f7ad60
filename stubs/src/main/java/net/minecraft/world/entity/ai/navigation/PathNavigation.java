// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.navigation.PathNavigation: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private Entity targetEntity;
    private double speed;
    public PathNavigation(Mob mob, Level level) { this.mob = mob; }
    // a path only when a plain search over passable blocks reaches the target (within accuracy) inside the mob's follow range
    @Nullable public Path m_7864_(BlockPos pos, int accuracy) {
        Level level = mob.m_9236_();
        BlockPos start = mob.m_20183_();
        double range = mob.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22277_);
        java.util.Set<BlockPos> seen = new java.util.HashSet<>(java.util.List.of(start));
        java.util.ArrayDeque<BlockPos> open = new java.util.ArrayDeque<>(seen);
        while (!open.isEmpty()) {
            BlockPos at = open.poll();
            if (at.m_123331_(pos) <= accuracy * accuracy) return new Path(pos, true);
            for (net.minecraft.core.Direction d : net.minecraft.core.Direction.Plane.HORIZONTAL) for (int dy = 1; dy >= -3; dy--) {
                BlockPos next = at.m_121945_(d).m_6630_(dy);
                if (!standable(level, next)) continue;
                if (next.m_123331_(start) <= range * range && seen.add(next)) open.add(next);
                break;
            }
        }
        return null;
    }
    private static boolean standable(Level level, BlockPos pos) {
        return passable(level, pos) && passable(level, pos.m_7494_()) && !passable(level, pos.m_7495_());
    }
    private static boolean passable(Level level, BlockPos pos) {
        net.minecraft.world.level.block.state.BlockState state = level.m_8055_(pos);
        return state.m_60734_().m_7357_(state, level, pos, net.minecraft.world.level.pathfinder.PathComputationType.LAND);
    }
    /**
     * Always returns true and aims straight at the point, while Minecraft's returns false when no
     * path is found and walks the path's nodes.
     */
    public boolean m_26519_(double x, double y, double z, double speed) { target = new Vec3(x, y, z); targetEntity = null; this.speed = speed; return true; }
    /**
     * Keeps chasing the entity's live position, while Minecraft follows a path built once to where
     * it stood.
     */
    public boolean m_5624_(Entity entity, double speed) { m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed); targetEntity = entity; return true; }
    public boolean m_26571_() { return target == null; }
    public void m_26573_() { target = null; targetEntity = null; }
    public void m_7638_() {
        if (targetEntity != null) target = targetEntity.m_213877_() ? null : targetEntity.m_20182_();
        if (target == null) return;
        double dx = target.f_82479_ - mob.m_20185_(), dz = target.f_82481_ - mob.m_20189_();
        if (dx * dx + dz * dz < 0.5) { m_26573_(); return; }
        mob.m_21566_().m_6849_(target.f_82479_, target.f_82480_, target.f_82481_, speed);
    }
}
