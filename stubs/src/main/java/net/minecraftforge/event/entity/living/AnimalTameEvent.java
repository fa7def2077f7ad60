// Stand-in for Forge's net.minecraftforge.event.entity.living.AnimalTameEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity.living;

public class AnimalTameEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
