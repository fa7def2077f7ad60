// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.decoration.ArmorStand: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.decoration;

public class ArmorStand extends net.minecraft.world.entity.LivingEntity {
}
