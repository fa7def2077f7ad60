// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.schedule.ScheduleBuilder: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.schedule;

public class ScheduleBuilder {
    private final Schedule schedule;
    public ScheduleBuilder(Schedule schedule) { this.schedule = schedule; }
    public ScheduleBuilder m_38040_(int time, Activity activity) { schedule.changes.put(time, activity); return this; }
    public Schedule m_38039_() { return schedule; }
}
