/*
 * Places the mod's corn maze structure, stands the player near it with festival mode on, and waits
 * until crows appear, then checks their number and position. After removing them and turning the
 * mode off, it waits ten more 1200-tick steps at night and expects no crow.
 */
package com.beltalio.hauntedhallows.event;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.entity.CrowEntity;
import java.nio.file.Path;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FestivalCrowSpawningTest {
    @TempDir
    Path world;

    @Test
    void crowFlocksGatherNearTheModsStructuresOnHallowNight() {
        Main game = Main.start(world);
        ServerLevel level = game.server.m_129783_();
        game.run("/place structure hauntedhallows:corn_maze 400 64 400");
        game.run("/tp @s 440 64 408");
        game.run("/hallownight mode on");
        game.run("/time set night");
        long waited = 0;
        // Stops at the first crow or once waited reaches 30000 ticks. Night is set again every
        // step so each wait starts at night, and waited goes into the failure message.
        for (; waited < 30000 && level.entities().stream().noneMatch(CrowEntity.class::isInstance); waited += 1200) {
            game.run("/time set night");
            game.run("wait 1200");
        }
        var crows = level.entities().stream().filter(CrowEntity.class::isInstance).toList();
        // Two or three crows must be present when the loop ends.
        assertTrue(crows.size() >= 2 && crows.size() <= 3, crows + " after " + waited);
        // Each crow must be within 16 blocks of 408 on both x and z, eight blocks in from the
        // structure's origin on each axis.
        for (var crow : crows) assertTrue(Math.abs(crow.m_20185_() - 408) < 16 && Math.abs(crow.m_20189_() - 408) < 16, crow.m_20182_().toString());
        // none come once the festival is over
        crows.forEach(net.minecraft.world.entity.Entity::m_146870_);
        game.run("/hallownight mode off");
        // Ten steps of 1200 ticks, 12000 ticks in all, with night set before each step.
        for (int i = 0; i < 10; i++) {
            game.run("/time set night");
            game.run("wait 1200");
        }
        assertTrue(level.entities().stream().noneMatch(CrowEntity.class::isInstance));
        game.stop();
    }
}
