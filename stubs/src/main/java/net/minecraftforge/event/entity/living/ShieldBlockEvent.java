// Stand-in for Forge's net.minecraftforge.event.entity.living.ShieldBlockEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity.living;

public class ShieldBlockEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
