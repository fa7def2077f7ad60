// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.Monster: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Monster extends PathfinderMob implements Enemy {
    protected Monster(EntityType<? extends Monster> type, Level level) { super(type, level); f_21364_ = 5; }
    public static AttributeSupplier.Builder m_33035_() { return m_21552_().m_22266_(Attributes.f_22281_); }
    public static boolean m_219009_(ServerLevelAccessor level, BlockPos pos, RandomSource random) {
        // Minecraft tests the light levels at pos; this stub checks only sky access and daytime.
        return !level.m_45527_(pos) || !level.m_6018_().m_46461_();
    }
}
