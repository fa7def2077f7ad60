/*
 * Drives the G key ability through a started game. Without armour the key only prints a hint. With
 * two ectoplasm pieces worn it grants the spectral phase effect for a time proportional to the
 * piece count and puts the chestplate on cooldown. Once the effect and the cooldown have run out,
 * the key works again.
 */
package com.beltalio.hauntedhallows.spectral;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.registry.ModEffects;
import com.beltalio.hauntedhallows.registry.ModItems;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.world.effect.MobEffectInstance;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpectralArmorAbilityTest {
    @TempDir
    Path world;

    @Test
    void theGKeyPhasesAPlayerInEctoplasmArmourForAMomentPerPieceThenItRecharges() {
        Main game = Main.start(world);
        // Before any armour is worn, the key must print the hint and leave the effect off.
        List<String> out = game.run("key g");
        assertTrue(out.contains("[action bar] Wear ectoplasm armour to use its ability"), out.toString());
        assertFalse(game.player.m_21023_(ModEffects.SPECTRAL_PHASE.get()));

        game.run("/give @s hauntedhallows:ectoplasm_chestplate");
        game.run("/give @s hauntedhallows:ectoplasm_boots");
        // Each given item lands in its own hotbar slot, and selecting and using it equips that
        // piece, which countArmourPieces then confirms as 2.
        game.run("slot 1");
        game.run("use");
        game.run("slot 2");
        game.run("use");
        assertEquals(2, SpectralArmorAbility.countArmourPieces(game.player));
        game.run("key g");
        MobEffectInstance phase = game.player.m_21124_(ModEffects.SPECTRAL_PHASE.get());
        // With 2 pieces the duration must be exactly 2 * TICKS_PER_ARMOUR_PIECE, read before any
        // tick has run it down.
        assertEquals(2 * SpectralArmorAbility.TICKS_PER_ARMOUR_PIECE, phase.m_19557_());
        assertFalse(phase.m_19572_(), "hidden");
        // The cooldown sits on the chestplate item, and a second press while it runs prints the
        // recharge message instead.
        assertTrue(game.player.m_36335_().m_41519_(ModItems.ECTOPLASM_CHESTPLATE.get()));
        assertTrue(game.run("key g").contains("[action bar] Your spectral armour is recharging"));
        // Thirty ticks are enough for the phase to end; after a further COOLDOWN_DURATION ticks
        // the key prints nothing on the action bar and phases again.
        game.run("wait 30");
        assertNull(game.player.m_21124_(ModEffects.SPECTRAL_PHASE.get()));
        game.run("wait " + SpectralArmorAbility.COOLDOWN_DURATION);
        assertTrue(game.run("key g").stream().noneMatch(l -> l.startsWith("[action bar]")));
        assertTrue(game.player.m_21023_(ModEffects.SPECTRAL_PHASE.get()));
        game.stop();
    }
}
