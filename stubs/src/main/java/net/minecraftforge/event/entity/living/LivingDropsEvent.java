// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingDropsEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity.living;

public class LivingDropsEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
