// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingChangeTargetEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingChangeTargetEvent extends LivingEvent {
    private LivingEntity newTarget;
    public LivingChangeTargetEvent(LivingEntity entity, LivingEntity newTarget) { super(entity); this.newTarget = newTarget; }
    public LivingEntity getNewTarget() { return newTarget; }
    public void setNewTarget(LivingEntity target) { newTarget = target; }
}
