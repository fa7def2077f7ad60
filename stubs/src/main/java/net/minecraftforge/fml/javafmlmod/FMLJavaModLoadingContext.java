// Stand-in for Forge's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext: holds only what Haunted Hallows uses.
package net.minecraftforge.fml.javafmlmod;

public class FMLJavaModLoadingContext {
}
