// Stand-in for Forge's net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;

public class RegisterDimensionSpecialEffectsEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
    public final Map<ResourceLocation, DimensionSpecialEffects> effects = new LinkedHashMap<>();
    public void register(ResourceLocation dimensionType, DimensionSpecialEffects effects) { this.effects.put(dimensionType, effects); }
}
