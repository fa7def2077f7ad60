// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.behavior.EntityTracker: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Tracking eyes also lifts block position here, unlike Minecraft.
 */
public class EntityTracker implements PositionTracker {
    private final Entity entity;
    private final boolean trackEyeHeight;
    public EntityTracker(Entity entity, boolean trackEyeHeight) { this.entity = entity; this.trackEyeHeight = trackEyeHeight; }
    public Vec3 m_7024_() { return trackEyeHeight ? entity.m_146892_() : entity.m_20182_(); }
}
