// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundEvents: holds only what Haunted Hallows uses.
package net.minecraft.sounds;

public class SoundEvents {
}
