// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingEntityUseItemEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity.living;

public abstract class LivingEntityUseItemEvent extends net.minecraftforge.event.entity.living.LivingEvent {
    public static class Start extends net.minecraftforge.event.entity.living.LivingEntityUseItemEvent {
    }
    public static class Finish extends net.minecraftforge.event.entity.living.LivingEntityUseItemEvent {
    }
}
