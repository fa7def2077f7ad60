// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.BlockState: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SupportType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = values; }
    public Block m_60734_() { return owner; }
    public Block getBlock() { return owner; }
    public boolean m_60713_(Block block) { return owner == block; }
    public boolean is(Block block) { return m_60713_(block); }
    public boolean m_204336_(TagKey<Block> tag) { return tag.contains(BuiltInRegistries.f_256975_.m_7981_(owner)); }
    public boolean is(TagKey<Block> tag) { return m_204336_(tag); }
    public boolean m_60795_() { return owner.f_60439_.isAir; }
    public boolean isAir() { return m_60795_(); }
    public Collection<Property<?>> m_61147_() { return values.keySet(); }
    public Map<Property<?>, Comparable<?>> m_61148_() { return values; }
    public boolean m_61138_(Property<?> p) { return values.containsKey(p); }
    public boolean hasProperty(Property<?> p) { return m_61138_(p); }
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> p) {
        Comparable<?> v = values.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + owner);
        return (T) v;
    }
    public <T extends Comparable<T>> T getValue(Property<T> p) { return m_61143_(p); }
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V value) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + owner);
        if (!p.m_6908_().contains(value)) throw new IllegalArgumentException("Cannot set property " + p + " to " + value + " on " + owner);
        if (value.equals(values.get(p))) return this;
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values);
        m.put(p, value);
        return owner.f_49792_.state(m);
    }
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V value) { return m_61124_(p, value); }
    public boolean m_155947_() { return owner instanceof EntityBlock; }
    public FluidState m_60819_() { return owner.fluid; }
    public FluidState getFluidState() { return m_60819_(); }
    public boolean m_60710_(LevelReader level, BlockPos pos) { return owner.m_7898_(this, level, pos); }
    public boolean canSurvive(LevelReader level, BlockPos pos) { return m_60710_(level, pos); }
    /**
     * Passes null as the collision context, unlike Minecraft, which passes an empty one.
     */
    public VoxelShape m_60808_(BlockGetter level, BlockPos pos) { return owner.m_5940_(this, level, pos, null); }
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return owner.m_5939_(this, level, pos, null); }
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return m_60812_(level, pos); }
    /**
     * A face counts only if one single collision box reaches it and spans the square (whole face;
     * 7/16 to 9/16 for CENTER); Minecraft tests the union of the support shape.
     */
    public boolean m_60659_(BlockGetter level, BlockPos pos, Direction face, SupportType type) {
        double lo = type == SupportType.CENTER ? 7 / 16.0 : 0, hi = 1 - lo;
        for (AABB b : m_60812_(level, pos).m_83299_()) {
            double[] min = {b.f_82288_, b.f_82289_, b.f_82290_}, max = {b.f_82291_, b.f_82292_, b.f_82293_};
            int a = face.m_122434_().ordinal(), u = (a + 1) % 3, v = (a + 2) % 3;
            boolean touches = face == Direction.UP || face.m_122429_() > 0 || face.m_122431_() > 0 ? max[a] >= 1 : min[a] <= 0;
            if (touches && min[u] <= lo && max[u] >= hi && min[v] <= lo && max[v] >= hi) return true;
        }
        return false;
    }
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return m_60659_(level, pos, face, SupportType.FULL); }
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) { return m_60783_(level, pos, face); }
    public boolean m_60804_(BlockGetter level, BlockPos pos) {
        // Needs one box filling the whole cube, unlike Minecraft, which tests the union of the
        // occlusion shape.
        if (!owner.f_60439_.canOcclude) return false;
        List<AABB> boxes = m_60808_(level, pos).m_83299_();
        return boxes.stream().anyMatch(b -> b.f_82288_ <= 0 && b.f_82289_ <= 0 && b.f_82290_ <= 0 && b.f_82291_ >= 1 && b.f_82292_ >= 1 && b.f_82293_ >= 1);
    }
    /**
     * Reads only the replaceable flag and ignores the context; Minecraft also refuses the block's
     * own held item.
     */
    public boolean m_60629_(BlockPlaceContext context) { return owner.f_60439_.replaceable; }
    public BlockState m_60717_(Rotation rotation) { return owner.m_6843_(this, rotation); }
    public BlockState m_60728_(Direction dir, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) { return owner.m_7417_(this, dir, neighbour, level, pos, neighbourPos); }
    public String toString() { return owner + (values.isEmpty() ? "" : values.toString()); }
}
