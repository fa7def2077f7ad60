// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ambient.Bat: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ambient;

public class Bat extends net.minecraft.world.entity.Mob {
}
