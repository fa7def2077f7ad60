// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.schedule.Schedule: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.schedule;

import java.util.Map;
import java.util.TreeMap;
import javax.annotation.Nullable;

public class Schedule {
    public static final Schedule EMPTY = new Schedule();
    final TreeMap<Integer, Activity> changes = new TreeMap<>();
    @Nullable public Activity m_38019_(int time) { Map.Entry<Integer, Activity> e = changes.floorEntry(time); if (e == null) e = changes.lastEntry(); return e == null ? null : e.getValue(); }
}
