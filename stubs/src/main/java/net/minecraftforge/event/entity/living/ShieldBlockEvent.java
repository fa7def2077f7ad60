// Stand-in for Forge's net.minecraftforge.event.entity.living.ShieldBlockEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class ShieldBlockEvent extends LivingEvent {
    private final DamageSource source;
    /**
     * Fixed here; Forge lets listeners change it with setBlockedDamage.
     */
    private final float blocked;
    public ShieldBlockEvent(LivingEntity blocker, DamageSource source, float blocked) { super(blocker); this.source = source; this.blocked = blocked; }
    public DamageSource getDamageSource() { return source; }
    public float getBlockedDamage() { return blocked; }
}
