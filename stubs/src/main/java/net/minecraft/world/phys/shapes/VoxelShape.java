// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.shapes.VoxelShape: holds only what Haunted Hallows uses.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

/**
 * Treats a shape as just its list of boxes; m_83299_ hands back that stored list, whereas
 * Minecraft builds a new list on each call.
 */
public class VoxelShape {
    final List<AABB> boxes;
    VoxelShape(List<AABB> boxes) { this.boxes = boxes; }
    public boolean m_83281_() { return boxes.isEmpty(); }
    public boolean isEmpty() { return m_83281_(); }
    public List<AABB> m_83299_() { return boxes; }
    public AABB m_83215_() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        AABB b = boxes.get(0);
        for (AABB o : boxes) b = new AABB(Math.min(b.f_82288_, o.f_82288_), Math.min(b.f_82289_, o.f_82289_), Math.min(b.f_82290_, o.f_82290_), Math.max(b.f_82291_, o.f_82291_), Math.max(b.f_82292_, o.f_82292_), Math.max(b.f_82293_, o.f_82293_));
        return b;
    }
    public double max(Direction.Axis axis) {
        if (boxes.isEmpty()) return Double.NEGATIVE_INFINITY;
        AABB b = m_83215_();
        return axis == Direction.Axis.X ? b.f_82291_ : axis == Direction.Axis.Y ? b.f_82292_ : b.f_82293_;
    }
}
