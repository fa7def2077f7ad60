// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.ServerLevelAccessor: holds only what Haunted Hallows uses.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;

public interface ServerLevelAccessor extends net.minecraft.world.level.LevelAccessor {
    ServerLevel m_6018_();
    RandomSource m_213780_();
    Difficulty m_46791_();
    DifficultyInstance m_6436_(BlockPos pos);
}
