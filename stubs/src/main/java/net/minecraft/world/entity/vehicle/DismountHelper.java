// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.vehicle.DismountHelper: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.vehicle;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

public class DismountHelper {
    @Nullable public static Vec3 m_38441_(EntityType<?> type, BlockGetter level, BlockPos pos, boolean ignoreCollision) {
        int height = (int) Math.ceil(type.m_20680_().f_20378_);
        for (int i = 0; i < height; i++) if (!level.m_8055_(pos.m_6630_(i)).m_60795_()) return null;
        // Needs air blocks; Minecraft tests collision shapes and floor height instead.
        return level.m_8055_(pos.m_7495_()).m_60795_() ? null : Vec3.m_82539_(pos);
    }
}
