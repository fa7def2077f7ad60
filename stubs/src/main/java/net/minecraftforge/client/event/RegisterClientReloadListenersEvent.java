// Stand-in for Forge's net.minecraftforge.client.event.RegisterClientReloadListenersEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;

/**
 * Takes only a SimplePreparableReloadListener and lists it, whereas Forge takes any
 * PreparableReloadListener.
 */
public class RegisterClientReloadListenersEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
    public final List<SimplePreparableReloadListener<?>> listeners = new ArrayList<>();
    public void registerReloadListener(SimplePreparableReloadListener<?> listener) { listeners.add(listener); }
}
