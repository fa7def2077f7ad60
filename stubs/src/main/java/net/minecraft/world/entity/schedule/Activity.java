// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.schedule.Activity: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.schedule;

public class Activity {
}
