// Stand-in for Forge's net.minecraftforge.client.event.RegisterKeyMappingsEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.KeyMapping;

public class RegisterKeyMappingsEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
    public final List<KeyMapping> keys = new ArrayList<>();
    public void register(KeyMapping key) { keys.add(key); }
}
