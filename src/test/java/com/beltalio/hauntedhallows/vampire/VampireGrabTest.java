/*
 * Summons a vampire boss near the player at midnight and ticks it into its grab or windup combat
 * state. It then checks that a grabbed player stays held while sneaking and is let go on dimension
 * travel and on logout. It also checks that a shield raised during the windup is put on cooldown.
 * until steps the boss tick by tick, and vampire finds it by class in the player's level.
 */
package com.beltalio.hauntedhallows.vampire;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.entity.VampireEntity;
import java.nio.file.Path;
import net.minecraft.client.main.Main;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VampireGrabTest {
    @TempDir
    Path world;

    /** a vampire boss 8 blocks south-east at midnight, ticked until it reaches the state (the player kept alive) */
    private static VampireEntity until(Main game, VampireEntity vampire, int state) {
        // At most 400 single ticks are run, and health is reset to 20 after each so the boss
        // cannot kill the player first; the assertion after the loop fails the test if the limit
        // runs out.
        for (int i = 0; i < 400 && vampire.getCombatState() != state; i++) {
            game.run("wait 1");
            game.player.m_21153_(20.0F);
        }
        assertEquals(state, vampire.getCombatState());
        return vampire;
    }

    private static VampireEntity vampire(Main game) {
        game.run("/time set midnight");
        game.run("/summon hauntedhallows:vampire 8 64 8");
        // The boss is the first VampireEntity within 32 blocks of the player's box; summoned at 8
        // 64 8, it lies well inside that range.
        return game.player.m_284548_().m_6443_(VampireEntity.class, game.player.m_20191_().m_82400_(32), v -> true).get(0);
    }

    @Test
    void aGrabbedPlayerCannotSneakOffAndIsLetGoOnTravelAndLogout() {
        Main game = Main.start(world);
        VampireEntity vampire = until(game, vampire(game), VampireEntity.GRAB);
        // Two more ticks let the grab take hold, after which the m_20202_ result must be this very
        // boss, even with sneak on.
        game.run("wait 2");
        assertSame(vampire, game.player.m_20202_());
        game.run("sneak on");
        game.run("wait 1");
        assertSame(vampire, game.player.m_20202_());

        game.run("/execute in minecraft:the_nether run tp @s 0 64 0");
        // Travel must end the ride and move the boss out of GRAB.
        assertFalse(game.player.m_20159_());
        assertNotEquals(VampireEntity.GRAB, vampire.getCombatState());
        game.stop();

        game = Main.start(world.resolve("logout"));
        vampire = until(game, vampire(game), VampireEntity.GRAB);
        game.run("wait 2");
        game.stop();
        // The boss object is checked after stop, so logout alone must have moved it out of GRAB.
        assertNotEquals(VampireEntity.GRAB, vampire.getCombatState());
    }

    @Test
    void aShieldRaisedAgainstTheGrabIsDisabled() {
        Main game = Main.start(world);
        game.run("/give @s minecraft:shield");
        game.run("slot 1");
        VampireEntity vampire = vampire(game);
        until(game, vampire, VampireEntity.WINDUP);
        game.run("/tp @s 0.5 64 0.5 180 0"); // the shield toward where the vampire's lunge ends
        // The shield is raised right after facing it, and up to 60 ticks are waited for its
        // cooldown; afterwards m_6117_ must be false.
        game.run("use");
        for (int i = 0; i < 60 && !game.player.m_36335_().m_41519_(Items.SHIELD); i++) game.run("wait 1");
        assertTrue(game.player.m_36335_().m_41519_(Items.SHIELD));
        assertFalse(game.player.m_6117_());
        game.stop();
    }
}
