package com.beltalio.hauntedhallows.entity;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.registry.ModItems;
import java.nio.file.Path;
import net.minecraft.client.main.Main;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.world.entity.item.ItemEntity;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HerobrineApparitionTest {
    @TempDir
    Path world;

    private static HerobrineApparitionEntity appear(Main game) {
        // run returns every line the player received. The warning text must appear twice, as the
        // command's reply and as the warning itself, before the apparition is looked up.
        assertEquals(2, game.run("/hallownight herobrinenow").stream().filter("[chat] Something is watching you..."::equals).count(), "the reply and the warning");
        return GhostTest.only(game, HerobrineApparitionEntity.class);
    }

    @Test
    void theApparitionFadesWhenStaredAtApproachedHurtOrWhenHallowNightEnds() {
        Main game = Main.start(world);
        game.run("/time set midnight");
        game.run("/hallownight active true");
        HerobrineApparitionEntity apparition = appear(game);
        game.run("wait 20");
        assertFalse(apparition.m_213877_(), "unseen, it stays");
        // Turns the player's eyes onto the apparition's eye position. The apparition survives 9
        // ticks of this and is gone after 11, bracketing the 10-tick stare.
        game.player.m_7618_(EntityAnchorArgument.Anchor.EYES, apparition.m_146892_());
        game.run("wait 9");
        assertFalse(apparition.m_213877_());
        game.run("wait 2");
        assertTrue(apparition.m_213877_(), "stared at for 10 ticks");

        apparition = appear(game);
        // Puts the player 5 blocks from it along z, inside the 10-block range.
        game.run("/tp @s " + apparition.m_20185_() + " 64 " + (apparition.m_20189_() + 5));
        assertTrue(apparition.m_213877_(), "approached within 10");

        // The player goes back to the origin so the next apparition does not appear already within
        // range.
        game.run("/tp @s 0.5 64 0.5");
        apparition = appear(game);
        game.run("attack hauntedhallows:herobrine_apparition");
        assertTrue(apparition.m_213877_());
        assertTrue(game.player.m_284548_().entities().stream().anyMatch(e -> e instanceof ItemEntity item
                && item.m_32055_().m_150930_(ModItems.HEROBRINE_EYEWEAR.get())));

        apparition = appear(game);
        game.run("/hallownight active false");
        assertTrue(apparition.m_213877_());
        game.stop();
    }
}
