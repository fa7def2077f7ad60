// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ambient.Bat: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ambient;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Minecraft's Bat extends AmbientCreature.
 */
public class Bat extends net.minecraft.world.entity.Mob {
    public Bat(EntityType<? extends Bat> type, Level level) { super(type, level); }
    private boolean resting;
    public void m_27456_(boolean resting) { this.resting = resting; }
}
