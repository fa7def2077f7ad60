// Stand-in for Forge's net.minecraftforge.fml.ModList: holds only what Haunted Hallows uses.
package net.minecraftforge.fml;

public class ModList {
}
