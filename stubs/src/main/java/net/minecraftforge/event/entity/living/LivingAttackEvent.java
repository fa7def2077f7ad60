// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingAttackEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity.living;

public class LivingAttackEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
