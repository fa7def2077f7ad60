// Stand-in for Minecraft 1.20.1's net.minecraft.core.dispenser.AbstractProjectileDispenseBehavior: holds only what Haunted Hallows uses.
package net.minecraft.core.dispenser;

public abstract class AbstractProjectileDispenseBehavior {
}
