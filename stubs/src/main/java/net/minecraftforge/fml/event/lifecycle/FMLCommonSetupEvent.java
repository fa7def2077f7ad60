// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
    /**
     * Runs the work at once; Forge defers it to the main thread.
     */
    public void enqueueWork(Runnable work) { work.run(); }
}
