/*
 * Checks when a werewolf boss encounter starts and ends. It needs Hallow night mode, night, a
 * taiga habitat and a full moon, spawns at a set range from the player, and is removed when its
 * player dies or logs out. It also checks plains next to taiga, and the rematch at the infection
 * site, whose wolf pack follows the boss's target and is removed once the boss is gone. all lists
 * entities of a class within 64 blocks of the player.
 */
package com.beltalio.hauntedhallows.werewolf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.entity.WerewolfEntity;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.animal.Wolf;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WerewolfEncountersTest {
    @TempDir
    Path world;

    private static <T extends net.minecraft.world.entity.Entity> List<T> all(Main game, Class<T> type) {
        return game.player.m_284548_().m_6443_(type, game.player.m_20191_().m_82400_(64), e -> true);
    }

    private static Main inTheTaiga(Path world) {
        Main game = Main.start(world);
        // The box from -64 to 64 on x and z, 48 to 80 high, makes the player's surroundings taiga.
        game.run("/fillbiome -64 48 -64 64 80 64 minecraft:taiga");
        return game;
    }

    @Test
    void aFullMoonOfHallowNightInTheTaigaBringsTheWerewolfWhichLeavesWhenItsPlayerDiesOrLogsOut() {
        Main game = Main.start(world);
        game.run("/hallownight mode on");
        game.run("/time set night");
        // Each 20-tick wait gives the spawn check a chance, and no boss may appear outside a
        // habitat or on a night without a full moon.
        game.run("wait 20");
        assertTrue(all(game, WerewolfEntity.class).isEmpty(), "not in a habitat");
        game.run("/fillbiome -64 48 -64 64 80 64 minecraft:taiga");
        game.run("/time add 24000");
        game.run("wait 20");
        assertTrue(all(game, WerewolfEntity.class).isEmpty(), "not a full moon");
        // Together with the earlier 24000, this brings the total to 192000 ticks, the same 8 days
        // the other tests use.
        game.run("/time add 168000");
        game.run("wait 20");
        List<WerewolfEntity> bosses = all(game, WerewolfEntity.class);
        assertEquals(1, bosses.size());
        // The square root of m_20280_ must lie between 23 and 37.
        double distance = Math.sqrt(bosses.get(0).m_20280_(game.player));
        assertTrue(distance >= 23 && distance <= 37, "distance " + distance);
        assertEquals(LycanthropyState.INTRO, LycanthropyManager.read(game.player).encounterStage());
        // The player's position must be marked occupied in the encounter data of the m_129783_
        // level.
        assertTrue(WerewolfEncounterData.get(game.server.m_129783_()).occupied(game.player.m_20183_()));
        game.run("/kill @s");
        // Death removes the boss and sets the next attempt at least 2390 ticks after the current
        // game time.
        assertTrue(bosses.get(0).m_213877_());
        assertTrue(game.player.getPersistentData().m_128469_(LycanthropyManager.DATA_KEY).m_128454_("NextEncounterAttempt")
                >= game.server.m_129783_().m_46467_() + 2390);
        game.stop();

        game = inTheTaiga(world.resolve("logout"));
        game.run("/hallownight mode on");
        game.run("/time set night");
        game.run("wait 20");
        WerewolfEntity boss = all(game, WerewolfEntity.class).get(0);
        game.stop();
        // The boss is read after stop, so logout must already have removed it.
        assertTrue(boss.m_213877_());
    }

    @Test
    void onTheEdgeOfATaigaThePlainsAreAHabitatToo() {
        Main game = Main.start(world);
        game.run("/hallownight mode on");
        game.run("/time add 192000");
        game.run("/time set night");
        // A forest strip from x 64 to 160 beside the plains gives no boss, but the same strip as
        // taiga makes the plains count.
        game.run("/fillbiome 64 48 -64 160 80 64 minecraft:forest");
        game.run("wait 20");
        assertTrue(all(game, WerewolfEntity.class).isEmpty(), "plains with only a forest near");
        game.run("/fillbiome 64 48 -64 160 80 64 minecraft:taiga");
        game.run("wait 20");
        assertEquals(1, all(game, WerewolfEntity.class).size());
        game.stop();
    }

    @Test
    void theRematchAtTheInfectionSiteComesWithAPackThatHuntsThePlayerAndScattersWithoutItsLeader() {
        Main game = inTheTaiga(world);
        game.run("/lycanthropy infect");
        game.run("/time add 192000");
        game.run("/time set night");
        game.run("wait 40");
        List<WerewolfEntity> bosses = all(game, WerewolfEntity.class);
        assertEquals(1, bosses.size());
        List<Wolf> pack = all(game, Wolf.class);
        assertFalse(pack.isEmpty());
        // Each pack wolf carries a tag built from PACK_TAG and the boss's UUID, which ties it to
        // its leader.
        assertTrue(pack.get(0).m_19880_().contains(WerewolfEntity.PACK_TAG + bosses.get(0).m_20148_()));
        // Once the boss has the player as target, the first pack wolf must take the same target
        // within 20 ticks.
        bosses.get(0).m_6710_(game.player);
        game.run("wait 20");
        assertSame(game.player, pack.get(0).m_5448_());
        // With the boss removed, 200 ticks must be enough for that wolf to be removed too.
        bosses.get(0).m_146870_();
        game.run("wait 200");
        assertTrue(pack.get(0).m_213877_());
        game.stop();
    }
}
