/*
 * While any living DemonEntity exists in the overworld, the overworld clock is held at midnight of
 * the current day. The check runs on the server once every 20 game ticks.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.entity.DemonEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows")
public final class DemonNightEvents
{
    private DemonNightEvents()
    {
    }

    @SubscribeEvent
    public static void onLevelTick(final TickEvent.LevelTickEvent event)
    {
        if (event.phase != TickEvent.Phase.END
                || !(event.level instanceof ServerLevel level)
                || level.dimension() != Level.OVERWORLD
                || level.getGameTime() % 20L != 0L)
        {
            return;
        }

        for (Entity entity : level.getAllEntities())
        {
            if (entity instanceof DemonEntity demon && demon.isAlive())
            {
                // The day count is kept and the time of day is set to 18000; for example, 50000 is
                // day 2 and becomes 66000. The loop stops at the first living demon it finds.
                long day = level.getDayTime() / 24_000L;
                level.setDayTime(day * 24_000L + 18_000L);
                return;
            }
        }
    }
}
