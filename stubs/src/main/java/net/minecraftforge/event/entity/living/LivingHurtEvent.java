// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingHurtEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity.living;

public class LivingHurtEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
