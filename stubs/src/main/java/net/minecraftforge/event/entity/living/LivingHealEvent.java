// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingHealEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingHealEvent extends LivingEvent {
    public LivingHealEvent(LivingEntity entity) { super(entity); }
}
