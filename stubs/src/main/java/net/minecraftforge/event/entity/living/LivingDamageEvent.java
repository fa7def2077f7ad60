// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingDamageEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity.living;

public class LivingDamageEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
