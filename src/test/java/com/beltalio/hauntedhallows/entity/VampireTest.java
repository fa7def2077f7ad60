/*
 * Walks a vampire through its combat states. until polls getCombatState tick by tick and gathers
 * everything the player is told, so the message for each transition can be checked. The shorter
 * overload resets the player to 20 after every tick so a long fight cannot kill them. The longer
 * one can leave health alone, so the size of a single strike can be measured. The second test
 * drives the death sequence and the curse blast after it.
 */
package com.beltalio.hauntedhallows.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.registry.ModEffects;
import com.beltalio.hauntedhallows.registry.ModItems;
import com.beltalio.hauntedhallows.vampire.VampirismManager;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.EntityType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VampireTest {
    @TempDir
    Path world;

    /** ticks until the vampire reaches the state (the player kept alive), returning what the player was told */
    private static List<String> until(Main game, VampireEntity vampire, int state, int limit) {
        return until(game, vampire, state, limit, true);
    }

    /**
     * Stops when the state matches or after limit ticks, then asserts the state, so a timeout
     * fails here instead of in a later check.
     */
    private static List<String> until(Main game, VampireEntity vampire, int state, int limit, boolean heal) {
        List<String> told = new ArrayList<>();
        for (int i = 0; i < limit && vampire.getCombatState() != state; i++) {
            told.addAll(game.run("wait 1"));
            if (heal) game.player.m_21153_(20.0F);
        }
        assertEquals(state, vampire.getCombatState());
        return told;
    }

    @Test
    void theVampireBitesGrabsAndInfectsThenStrikesWithItsKnifeAndDrinks() {
        Main game = Main.start(world);
        game.run("/time set midnight");
        game.run("/summon hauntedhallows:vampire 8 64 8");
        VampireEntity vampire = GhostTest.only(game, VampireEntity.class);
        assertTrue(until(game, vampire, VampireEntity.WINDUP, 300).contains("[action bar] The vampire bares its fangs!"));
        assertTrue(until(game, vampire, VampireEntity.GRAB, 40).contains("[action bar] The vampire has you in its grip!"));
        assertEquals(vampire, game.player.m_20202_());
        // Setting the vampire to 300 makes the bite's effect exact: over these 20 ticks the player
        // loses 2 and the vampire gains 4, reaching 304.
        vampire.m_21153_(300.0F);
        List<String> told = game.run("wait 20");
        assertTrue(told.contains("[chat] A thirst for blood takes hold of you. You have become a vampire"), told.toString());
        assertTrue(VampirismManager.isVampire(game.player));
        assertEquals(18.0F, game.player.m_21223_());
        assertEquals(304.0F, vampire.m_21223_());
        // six damage breaks the grab
        vampire.m_6469_(game.player.m_269291_().m_269075_(game.player), 3.0F);
        // A hit of 3 alone leaves the vampire gripping the player.
        assertEquals(VampireEntity.GRAB, vampire.getCombatState());
        vampire.m_6469_(game.player.m_269291_().m_269075_(game.player), 7.0F); // inside the hurt cooldown the 4 above the last hit: 2.7 + 3.68 after its armour
        assertFalse(vampire.getCombatState() == VampireEntity.GRAB);
        assertFalse(game.player.m_20159_());
        assertTrue(until(game, vampire, VampireEntity.KNIFE_WINDUP, 400).contains("[action bar] The vampire raises its knife!"));
        assertTrue(vampire.m_21205_().m_150930_(ModItems.BLOODLETTING_KNIFE.get()));
        until(game, vampire, VampireEntity.KNIFE_STRIKE, 40);
        // Both sides are reset just before the strike, and healing is off for this wait, so the
        // drop from 20 to 2 is the strike alone: 12 plus half for a vampire player is 18.
        vampire.m_21153_(300.0F);
        game.player.m_21153_(20.0F);
        until(game, vampire, VampireEntity.BLOOD_DRINK, 80, false);
        assertEquals(2.0F, game.player.m_21223_(), "a vampire player takes 12 + 50%");
        assertTrue(vampire.m_21206_().m_150930_(ModItems.BLOOD_VIAL.get()));
        until(game, vampire, VampireEntity.RECOVERY, 80);
        assertTrue(vampire.m_21223_() > 300.0F);
        // Brought down to 130 of its 400 maximum, the vampire must turn into bats within 100
        // ticks.
        vampire.m_21153_(130.0F);
        assertTrue(until(game, vampire, VampireEntity.SWARM, 100).contains("[action bar] The vampire bursts into a swarm of bats!"));
        assertTrue(vampire.isBatForm());
        game.stop();
    }

    @Test
    void aDyingVampireWaitsThreeSecondsThenItsCurseBlastInfectsWhatItHits() {
        Main game = Main.start(world);
        game.run("/time set midnight");
        game.run("/summon hauntedhallows:vampire 2 64 2");
        VampireEntity vampire = GhostTest.only(game, VampireEntity.class);
        // The goat stands about a block from the vampire, so the blast has a second target besides
        // the player.
        Goat goat = EntityType.f_147035_.m_20615_(game.player.m_284548_());
        goat.m_6027_(3, 64, 3);
        game.player.m_284548_().m_7967_(goat);
        // The blow of 1000 exceeds its health, yet the vampire is held at 1 in its death sequence
        // and refuses the next hit.
        vampire.m_6469_(game.player.m_269291_().m_269075_(game.player), 1000.0F);
        assertTrue(vampire.isDeathSequence());
        assertEquals(1.0F, vampire.m_21223_());
        assertFalse(vampire.m_6469_(game.player.m_269291_().m_269075_(game.player), 5.0F));
        // Alive after 59 ticks and gone after 60, the three seconds in the test name.
        game.run("wait 59");
        assertTrue(vampire.m_6084_());
        game.run("wait 1");
        assertFalse(vampire.m_6084_());
        assertTrue(game.player.m_21223_() < 20.0F);
        assertTrue(VampirismManager.isVampire(game.player));
        assertTrue(goat.m_21023_(ModEffects.VAMPIRISM.get()));

        // The first vampire is gone, so only finds this one. Finished during its death sequence by
        // the source from m_287172_, it dies and the player's health stays the same.
        game.run("/summon hauntedhallows:vampire 2 64 2");
        VampireEntity second = GhostTest.only(game, VampireEntity.class);
        second.m_6469_(game.player.m_269291_().m_269075_(game.player), 1000.0F);
        float health = game.player.m_21223_();
        second.m_6469_(second.m_269291_().m_287172_(), 1.0F);
        assertFalse(second.m_6084_());
        assertEquals(health, game.player.m_21223_());
        game.stop();
    }
}
