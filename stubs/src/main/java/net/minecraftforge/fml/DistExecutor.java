// Stand-in for Forge's net.minecraftforge.fml.DistExecutor: holds only what Haunted Hallows uses.
package net.minecraftforge.fml;

public final class DistExecutor {
}
