// Stand-in for Forge's net.minecraftforge.client.event.ModelEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.client.event;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public abstract class ModelEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
    public static class RegisterAdditional extends net.minecraftforge.client.event.ModelEvent {
        public final Set<ResourceLocation> models = new LinkedHashSet<>();
        public void register(ResourceLocation model) { models.add(model); }
    }
}
