// Stand-in for Minecraft 1.20.1's net.minecraft.world.SimpleMenuProvider: holds only what Haunted Hallows uses.
package net.minecraft.world;

public final class SimpleMenuProvider implements net.minecraft.world.MenuProvider {
}
