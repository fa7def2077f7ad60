// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.Brain: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.entity.schedule.Schedule;

/**
 * Memories never expire and m_21933_ does nothing, so no sensors or behaviours run; a scheduled
 * activity replaces all others, where the game keeps core ones.
 */
public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
    private final Set<Activity> activeActivities = new HashSet<>(Set.of(Activity.f_37979_));
    private Schedule schedule = Schedule.EMPTY;
    public boolean m_21874_(MemoryModuleType<?> type) { return memories.get(type) != null; }
    public <U> void m_21879_(MemoryModuleType<U> type, @Nullable U value) { memories.put(type, value); }
    public void m_21936_(MemoryModuleType<?> type) { memories.remove(type); }
    @SuppressWarnings("unchecked")
    public <U> Optional<U> m_21952_(MemoryModuleType<U> type) { return Optional.ofNullable((U) memories.get(type)); }
    public Schedule m_21932_() { return schedule; }
    public void m_21912_(Schedule schedule) { this.schedule = schedule; }
    public boolean m_21954_(Activity activity) { return activeActivities.contains(activity); }
    public void m_21889_(Activity activity) { activeActivities.clear(); activeActivities.add(activity); }
    public void m_21862_(long dayTime, long gameTime) { Activity a = schedule.m_38019_((int) (dayTime % 24000L)); if (a != null) m_21889_(a); }
    public void m_21933_(ServerLevel level, E owner) {}
}
