// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.schedule.Activity: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.schedule;

public class Activity {
    public static final Activity f_37979_ = new Activity("idle"), f_37984_ = new Activity("panic"), f_37985_ = new Activity("raid"), f_37986_ = new Activity("pre_raid"), f_37987_ = new Activity("hide");
    private final String name;
    public Activity(String name) { this.name = name; }
    public String toString() { return name; }
}
