// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.NbtUtils: holds only what Haunted Hallows uses.
package net.minecraft.nbt;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class NbtUtils {
    public static CompoundTag m_129224_(BlockPos pos) {
        CompoundTag t = new CompoundTag(); t.m_128405_("X", pos.m_123341_()); t.m_128405_("Y", pos.m_123342_()); t.m_128405_("Z", pos.m_123343_()); return t;
    }
    public static BlockPos m_129239_(CompoundTag t) { return new BlockPos(t.m_128451_("X"), t.m_128451_("Y"), t.m_128451_("Z")); }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static CompoundTag m_129202_(BlockState state) {
        CompoundTag t = new CompoundTag(), props = new CompoundTag();
        t.m_128359_("Name", BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).toString());
        for (Map.Entry<Property<?>, Comparable<?>> e : state.m_61148_().entrySet()) props.m_128359_(e.getKey().m_61708_(), ((Property) e.getKey()).m_6940_(e.getValue()));
        if (!props.m_128431_().isEmpty()) t.m_128365_("Properties", props);
        return t;
    }
    public static BlockState m_247651_(HolderLookup<Block> blocks, CompoundTag t) {
        ResourceLocation id = ResourceLocation.m_135820_(t.m_128461_("Name"));
        Block block = blocks.listElements().filter(h -> h.m_205785_().m_135782_().equals(id)).findFirst().map(h -> h.m_203334_()).orElse(null);
        if (block == null) return Blocks.f_50016_.m_49966_();
        BlockState state = block.m_49966_();
        CompoundTag props = t.m_128469_("Properties");
        for (Property<?> p : state.m_61148_().keySet()) if (props.m_128441_(p.m_61708_())) state = with(state, p, props.m_128461_(p.m_61708_()));
        return state;
    }
    /**
     * A value the property cannot parse leaves the state unchanged with no log line; Minecraft
     * also keeps the state but logs a warning.
     */
    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> p, String value) { return p.m_6215_(value).map(v -> state.m_61124_(p, v)).orElse(state); }
}
