// Stand-in for Minecraft 1.20.1's net.minecraft.core.SectionPos: holds only what Haunted Hallows uses.
package net.minecraft.core;

import net.minecraft.world.level.chunk.ChunkAccess;

public class SectionPos extends net.minecraft.core.Vec3i {
    public SectionPos(int x, int y, int z) { super(x, y, z); }
    public static SectionPos m_175562_(ChunkAccess chunk) { return new SectionPos(chunk.m_7697_().f_45578_, chunk.m_151560_(), chunk.m_7697_().f_45579_); }
}
