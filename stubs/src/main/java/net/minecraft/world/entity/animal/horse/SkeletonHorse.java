// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.animal.horse.SkeletonHorse: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class SkeletonHorse extends net.minecraft.world.entity.animal.horse.AbstractHorse {
    public SkeletonHorse(EntityType<? extends SkeletonHorse> type, Level level) { super(type, level); }
    private boolean trap;
    /**
     * Only stores the flag; Minecraft also adds or removes the trap goal.
     */
    public void m_30651_(boolean trap) { this.trap = trap; }
}
