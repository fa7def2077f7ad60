// Stand-in for Forge's net.minecraftforge.fml.ModLoadingContext: holds only what Haunted Hallows uses.
package net.minecraftforge.fml;

public class ModLoadingContext {
}
