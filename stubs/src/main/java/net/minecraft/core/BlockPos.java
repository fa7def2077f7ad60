// Stand-in for Minecraft 1.20.1's net.minecraft.core.BlockPos: holds only what Haunted Hallows uses.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;

public class BlockPos extends net.minecraft.core.Vec3i {
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);
    /**
     * The list length is not checked, unlike Minecraft, which rejects anything but exactly three
     * ints; extra ints are ignored here.
     */
    public static final Codec<BlockPos> f_121852_ = Codec.INT.listOf().xmap(l -> new BlockPos(l.get(0), l.get(1), l.get(2)), p -> List.of(p.x, p.y, p.z));
    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public static BlockPos m_274446_(Position p) { return new BlockPos((int) Math.floor(p.m_7096_()), (int) Math.floor(p.m_7098_()), (int) Math.floor(p.m_7094_())); }
    public static BlockPos m_274561_(double x, double y, double z) { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public static Iterable<BlockPos> m_121976_(int x0, int y0, int z0, int x1, int y1, int z1) {
        List<BlockPos> out = new ArrayList<>();
        // Builds a list of separate immutable positions, unlike Minecraft, which lazily yields one
        // reused mutable position that callers must copy.
        for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) for (int x = x0; x <= x1; x++) out.add(new BlockPos(x, y, z));
        return out;
    }
    public static Iterable<BlockPos> betweenClosed(int x0, int y0, int z0, int x1, int y1, int z1) { return m_121976_(x0, y0, z0, x1, y1, z1); }
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) { return m_121976_(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.min(a.z, b.z), Math.max(a.x, b.x), Math.max(a.y, b.y), Math.max(a.z, b.z)); }
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) { return m_121940_(a, b); }
    public static BlockPos of(long v) { return m_122022_(v); }
    public static BlockPos m_122022_(long v) { return new BlockPos((int) (v >> 38), (int) (v << 52 >> 52), (int) (v << 26 >> 38)); }
    public long m_121878_() { return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL; }
    public long asLong() { return m_121878_(); }
    public BlockPos m_7918_(int dx, int dy, int dz) { return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos offset(int dx, int dy, int dz) { return m_7918_(dx, dy, dz); }
    public BlockPos m_121955_(Vec3i v) { return m_7918_(v.x, v.y, v.z); }
    public BlockPos m_121996_(Vec3i v) { return m_7918_(-v.x, -v.y, -v.z); }
    public BlockPos m_5484_(Direction d, int n) { return m_7918_(d.m_122429_() * n, d.m_122430_() * n, d.m_122431_() * n); }
    public BlockPos relative(Direction d, int n) { return m_5484_(d, n); }
    public BlockPos m_121945_(Direction d) { return m_5484_(d, 1); }
    public BlockPos relative(Direction d) { return m_121945_(d); }
    public BlockPos m_6630_(int n) { return m_5484_(Direction.UP, n); }
    public BlockPos above(int n) { return m_6630_(n); }
    public BlockPos m_7494_() { return m_6630_(1); }
    public BlockPos above() { return m_7494_(); }
    public BlockPos m_6625_(int n) { return m_5484_(Direction.DOWN, n); }
    public BlockPos m_7495_() { return m_6625_(1); }
    public BlockPos below() { return m_7495_(); }
    public BlockPos m_122012_() { return m_121945_(Direction.NORTH); }
    public BlockPos m_122019_() { return m_121945_(Direction.SOUTH); }
    public BlockPos m_122024_() { return m_121945_(Direction.WEST); }
    public BlockPos m_122029_() { return m_121945_(Direction.EAST); }
    public BlockPos m_7949_() { return this; }
    public BlockPos immutable() { return m_7949_(); }
    public static class MutableBlockPos extends net.minecraft.core.BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }
        public MutableBlockPos m_122178_(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
        public MutableBlockPos set(int x, int y, int z) { return m_122178_(x, y, z); }
        public MutableBlockPos m_122154_(Vec3i p, int dx, int dy, int dz) { return m_122178_(p.x + dx, p.y + dy, p.z + dz); }
        public BlockPos m_7918_(int dx, int dy, int dz) { return super.m_7918_(dx, dy, dz).m_7949_(); }
        public BlockPos m_7949_() { return new BlockPos(x, y, z); }
    }
}
