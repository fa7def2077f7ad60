// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class StructureTemplate {
    public int sizeX, sizeY, sizeZ;
    // the template's blocks relative to its corner; none while its .nbt is absent
    public final List<StructureBlockInfo> blocks = new ArrayList<>();
    // each block goes through every processor, then the whole list through each processor's finalizing step, then into the level
    public void placeInWorld(ServerLevel level, BlockPos pos, StructurePlaceSettings settings) {
        List<StructureBlockInfo> placed = new ArrayList<>(), raw = new ArrayList<>();
        for (StructureBlockInfo block : blocks) {
            // Rotates the block state but does not mirror it, unlike Minecraft, which applies the
            // mirror too.
            StructureBlockInfo info = new StructureBlockInfo(m_74563_(settings, block.f_74675_()).m_121955_(pos), block.f_74676_().m_60717_(settings.rotation), block.f_74677_());
            for (StructureProcessor processor : settings.processors) if (info != null) info = processor.m_7382_(level, pos, settings.rotationPivot, block, info, settings);
            if (info != null) { placed.add(info); raw.add(block); }
        }
        for (StructureProcessor processor : settings.processors) placed = processor.m_276976_(level, pos, settings.rotationPivot, raw, placed, settings);
        for (StructureBlockInfo info : placed) {
            // Sets blocks with no clipping to a box and places no entities, unlike Minecraft's
            // placeInWorld.
            level.m_7731_(info.f_74675_(), info.f_74676_(), 2);
            BlockEntity be = level.m_7702_(info.f_74675_());
            if (be != null && info.f_74677_() != null) be.m_142466_(info.f_74677_());
        }
    }
    public BoundingBox boundingBox(BlockPos pos, Rotation rotation) {
        BlockPos far = transform(new BlockPos(Math.max(sizeX - 1, 0), Math.max(sizeY - 1, 0), Math.max(sizeZ - 1, 0)), Mirror.NONE, rotation, new BlockPos(0, 0, 0));
        return BoundingBox.fromCorners(pos, new BlockPos(pos.m_123341_() + far.m_123341_(), pos.m_123342_() + far.m_123342_(), pos.m_123343_() + far.m_123343_()));
    }
    public static BlockPos m_74563_(StructurePlaceSettings settings, BlockPos pos) { return transform(pos, settings.mirror, settings.rotation, settings.rotationPivot); }
    public static BlockPos transform(BlockPos pos, Mirror mirror, Rotation rotation, BlockPos pivot) {
        int x = pos.m_123341_(), z = pos.m_123343_();
        if (mirror.m_54848_(Direction.NORTH) != Direction.NORTH) z = -z;
        if (mirror.m_54848_(Direction.EAST) != Direction.EAST) x = -x;
        int dx = x - pivot.m_123341_(), dz = z - pivot.m_123343_();
        return switch (rotation) {
            case CLOCKWISE_90 -> new BlockPos(pivot.m_123341_() - dz, pos.m_123342_(), pivot.m_123343_() + dx);
            case CLOCKWISE_180 -> new BlockPos(pivot.m_123341_() - dx, pos.m_123342_(), pivot.m_123343_() - dz);
            case COUNTERCLOCKWISE_90 -> new BlockPos(pivot.m_123341_() + dz, pos.m_123342_(), pivot.m_123343_() - dx);
            default -> new BlockPos(x, pos.m_123342_(), z);
        };
    }
    public record StructureBlockInfo(BlockPos f_74675_, BlockState f_74676_, CompoundTag f_74677_) {
    }
}
