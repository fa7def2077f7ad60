// Stand-in for Forge's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext: holds only what Haunted Hallows uses.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    public static FMLJavaModLoadingContext current = new FMLJavaModLoadingContext(new EventBus());
    private final IEventBus modEventBus;
    public FMLJavaModLoadingContext(IEventBus modEventBus) { this.modEventBus = modEventBus; }
    /**
     * Gives the context FMLLoader set last; Forge, the loading mod's.
     */
    public static FMLJavaModLoadingContext get() { return current; }
    public IEventBus getModEventBus() { return modEventBus; }
}
