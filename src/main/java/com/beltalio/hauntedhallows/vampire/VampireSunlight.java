/*
 * Decides whether an entity stands in direct sunlight; the bat form uses it both to refuse a start
 * and to end an active form.
 */
package com.beltalio.hauntedhallows.vampire;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;

public final class VampireSunlight {
    private static final int MINIMUM_SKY_LIGHT = 12;

    private VampireSunlight() {
    }

    public static boolean isInDirectSunlight(LivingEntity entity) {
        final Level level = entity.m_9236_();

        // If any of these three level or entity conditions applies, the method returns false
        // before any position is computed.
        if (!level.m_6042_().f_223549_()
                || !level.m_46461_()
                || entity.m_20072_()) {
            return false;
        }

        // The block position is built from m_20188_ rather than the entity's base height.
        final BlockPos headPosition = BlockPos.m_274561_(
                entity.m_20185_(),
                entity.m_20188_(),
                entity.m_20189_()
        );

        // All three tests must pass; a sky light level from 12 up to the maximum of 15 counts.
        return level.m_45527_(headPosition)
                && !level.m_46758_(headPosition)
                && level.m_45517_(LightLayer.SKY, headPosition)
                >= MINIMUM_SKY_LIGHT;
    }
}
