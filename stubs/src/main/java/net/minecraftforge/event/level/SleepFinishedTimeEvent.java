// Stand-in for Forge's net.minecraftforge.event.level.SleepFinishedTimeEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.level;

import net.minecraft.server.level.ServerLevel;

public class SleepFinishedTimeEvent extends LevelEvent {
    private long newTime;
    public SleepFinishedTimeEvent(ServerLevel level, long newTime) { super(level); this.newTime = newTime; }
    public long getNewTime() { return newTime; }
    public void setTimeAddition(long newTime) { this.newTime = newTime; }
}
