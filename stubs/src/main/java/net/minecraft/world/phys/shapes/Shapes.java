// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.shapes.Shapes: holds only what Haunted Hallows uses.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = m_83048_(0, 0, 0, 1, 1, 1);
    public static VoxelShape m_83040_() { return EMPTY; }
    public static VoxelShape m_83144_() { return BLOCK; }
    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
        // Inverted bounds give an empty shape here, while Minecraft's box throws
        // IllegalArgumentException.
        return x1 < x2 && y1 < y2 && z1 < z2 ? new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2))) : EMPTY;
    }
    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) {
        List<AABB> l = new ArrayList<>(a.boxes);
        l.addAll(b.boxes);
        return new VoxelShape(List.copyOf(l));
    }
    public static VoxelShape m_83124_(VoxelShape a, VoxelShape... more) {
        for (VoxelShape s : more) a = m_83110_(a, s);
        return a;
    }
}
