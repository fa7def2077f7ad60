/*
 * Checks the four effects the mod adds, using the player's movement speed as the gauge. Vampirism,
 * purified and lycanthropy must apply through /effect without changing the speed. Spectral phase
 * must be beneficial, cut the speed while it lasts and give it back afterwards.
 */
package com.beltalio.hauntedhallows.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.registry.ModEffects;
import java.nio.file.Path;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModEffectsTest {
    @TempDir
    Path world;

    @Test
    void theFourEffectsApplyAndOnlySpectralPhaseSlowsItsBearerWhileItLasts() {
        Main game = Main.start(world);
        // The speed is read before any effect is applied and serves as the baseline for each
        // check.
        double speed = game.player.m_21133_(Attributes.f_22279_);
        for (String id : new String[] {"vampirism", "purified", "lycanthropy"}) {
            assertTrue(game.run("/effect give @s hauntedhallows:" + id + " 5").contains("[chat] Applied effect hauntedhallows:" + id + " to Dev"));
            assertTrue(game.player.m_21023_(BuiltInRegistries.MOB_EFFECT.m_7745_(new ResourceLocation("hauntedhallows", id))));
            assertEquals(speed, game.player.m_21133_(Attributes.f_22279_));
        }
        assertEquals(MobEffectCategory.BENEFICIAL, ModEffects.SPECTRAL_PHASE.get().m_19483_());
        // A duration of 1 second is 20 ticks, which the wait below covers.
        game.run("/effect give @s hauntedhallows:spectral_phase 1");
        // Spectral phase leaves 55 % of the base speed, a 45 % cut.
        assertEquals(speed * 0.55, game.player.m_21133_(Attributes.f_22279_), 1.0E-9);
        game.run("wait 20");
        // Once the 20 ticks run out, the speed returns exactly to the baseline.
        assertEquals(speed, game.player.m_21133_(Attributes.f_22279_));
        game.stop();
    }
}
