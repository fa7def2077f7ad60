// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingChangeTargetEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity.living;

public class LivingChangeTargetEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
