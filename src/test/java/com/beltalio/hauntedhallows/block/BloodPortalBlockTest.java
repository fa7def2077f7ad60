/*
 * Tests the blood portal by moving the player through portal blocks with typed commands and
 * waiting out game ticks. intoTheMaize is the shared setup: a portal at 3 64 3 in the overworld
 * sends the player to the Endless Maize at height 6. There a second portal under the arrival spot
 * starts the trip home. The tests check a return near world spawn with karma and Bad Luck lowered,
 * and a return beside a coffin the player slept in. They also check that the player stays put with
 * a message when no safe place exists near spawn.
 */
package com.beltalio.hauntedhallows.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.karma.Karma;
import com.beltalio.hauntedhallows.world.MaizeTravel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** The blood portal: into the Endless Maize from the overworld, and home again. */
class BloodPortalBlockTest extends BlockGameTest {
    /** walks into an overworld portal at 3 64 3, then stands in a Maize portal under the arrival spot */
    private void intoTheMaize() {
        run("/setblock 3 64 3 hauntedhallows:blood_portal", "/tp @s 3.5 64 3.5");
        assertEquals(MaizeTravel.MAIZE, level().m_46472_());
        // Arrival in the Maize is at exactly y 6, which is why the home portal goes at 3 6 3.
        assertEquals(6.0, game.player.m_20186_(), 1e-6);
        run("/setblock 3 6 3 hauntedhallows:blood_portal");
    }

    @Test
    void thePortalTakesAPlayerIntoTheMaizeAndHomeToWorldSpawnWithLessBadLuck() {
        run("/hallownight karma set 60");
        intoTheMaize();
        game.player.m_7292_(new MobEffectInstance(MobEffects.f_19590_, 6000, 2));
        // After 290 ticks in the home portal the player is still in the Maize; 15 more ticks, 305
        // in all, are enough to travel.
        run("wait 290");
        assertEquals(MaizeTravel.MAIZE, level().m_46472_()); // the portal cooldown
        run("wait 15");
        assertEquals(Level.f_46428_, level().m_46472_());
        // With no coffin slept in, the player lands at y 64 within two blocks of world spawn at
        // 0.5 64 0.5.
        assertEquals(64.0, game.player.m_20186_(), 1e-6);
        assertTrue(game.player.m_20182_().m_82554_(new net.minecraft.world.phys.Vec3(0.5, 64, 0.5)) < 2);
        // Karma 60 drops to 10 on the way home, and the Bad Luck effect given at amplifier 2
        // returns at amplifier 0 with most of its 6000 ticks kept.
        assertEquals(10, Karma.score(game.player));
        MobEffectInstance luck = game.player.m_21124_(MobEffects.f_19590_);
        assertEquals(0, luck.m_19564_());
        assertTrue(luck.m_19557_() > 5000);
    }

    @Test
    void theWayHomeEndsBesideTheCoffinTheHolderSleptIn() {
        hold("hauntedhallows:coffin");
        // Places a coffin on top of 8 63 8, then sneak-uses it with an empty hand to open the lid
        // and uses it again to rest; after 101 ticks the respawn point is its head at 8 64 9.
        run("use 8 63 8", "sneak on");
        hold(net.minecraft.world.item.ItemStack.f_41583_);
        run("use 8 64 8", "sneak off", "use 8 64 8", "wait 101");
        assertEquals(new BlockPos(8, 64, 9), game.player.m_8961_());
        intoTheMaize();
        run("wait 305");
        assertEquals(Level.f_46428_, level().m_46472_());
        // The player comes home within 1.5 blocks of the centre of 8 64 9 instead of at world
        // spawn.
        assertTrue(game.player.m_20182_().m_82554_(new net.minecraft.world.phys.Vec3(8.5, 64, 9.5)) < 1.5, game.player.m_20182_().toString());
    }

    @Test
    void withNoSafePlaceNearWorldSpawnThePlayerStaysAndIsTold() {
        // World spawn is moved to x 30,000,100, past the default world border, so no safe landing
        // can be found near it.
        game.server.m_129783_().m_8733_(new BlockPos(30_000_100, 64, 0), 0);
        intoTheMaize();
        assertTrue(run("wait 305").contains("[action bar] The blood portal cannot find a safe place near world spawn."));
        assertEquals(MaizeTravel.MAIZE, level().m_46472_());
    }
}
