// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.NeutralMob: holds only what Haunted Hallows uses.
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;

public interface NeutralMob {
    int m_6784_();
    void m_7870_(int time);
    @Nullable UUID m_6120_();
    void m_6925_(@Nullable UUID target);
    void m_6825_();
    void m_6703_(@Nullable LivingEntity mob);
    void m_6710_(@Nullable LivingEntity target);
    default void m_21662_() { m_6703_(null); m_6925_(null); m_6710_(null); m_7870_(0); }
}
