// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.navigation.GroundPathNavigation: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class GroundPathNavigation extends PathNavigation {
    private boolean canOpenDoors;
    public GroundPathNavigation(Mob mob, Level level) { super(mob, level); }
    /**
     * Stored only, unlike Minecraft, where doors shape paths.
     */
    public void m_26477_(boolean canOpenDoors) { this.canOpenDoors = canOpenDoors; }
}
