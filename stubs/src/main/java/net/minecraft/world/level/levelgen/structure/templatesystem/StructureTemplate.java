// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class StructureTemplate {
    public int sizeX, sizeY, sizeZ;
    public BoundingBox boundingBox(BlockPos pos, Rotation rotation) {
        BlockPos far = transform(new BlockPos(sizeX - 1, sizeY - 1, sizeZ - 1), Mirror.NONE, rotation, new BlockPos(0, 0, 0));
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
