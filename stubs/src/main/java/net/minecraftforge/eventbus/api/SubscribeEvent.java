// Stand-in for Forge's net.minecraftforge.eventbus.api.SubscribeEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.eventbus.api;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface SubscribeEvent {
    EventPriority priority() default EventPriority.NORMAL;
}
