/*
 * Eats treat items in a started game and checks what each one does. It covers garlic hurting only
 * vampires and being planted as a crop, gummy teeth making the eater a vampire, and jelly beans
 * carrying potion effects and moving karma. It also covers a lollipop leaving its stick, candies
 * that take several bites, and a pickaxe that is eaten and repaired. Every test starts from the
 * hungry helper so that food can be eaten, and most bite through the eat helper, which reuses the
 * same stack between bites.
 */
package com.beltalio.hauntedhallows.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.karma.Karma;
import com.beltalio.hauntedhallows.registry.ModBlocks;
import com.beltalio.hauntedhallows.registry.ModItems;
import com.beltalio.hauntedhallows.vampire.VampirismManager;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TreatsTest {
    @TempDir
    Path world;

    /**
     * Starts at night and gives a hunger effect at amplifier 255. The 200-tick wait lets the food
     * bar drop far enough for ordinary food to be eaten.
     */
    static Main hungry(Path world) {
        Main game = Main.start(world);
        game.run("/time set night");
        game.run("/effect give @s minecraft:hunger 600 255");
        game.run("wait 200");
        return game;
    }

    /** holds the stack in slot 1 and eats it once */
    static List<String> eat(Main game, ItemStack stack) {
        game.run("slot 1");
        game.player.m_21008_(InteractionHand.MAIN_HAND, stack);
        game.run("use");
        // Seventy ticks is longer than a normal eating use, so the bite has finished before the
        // next call. The lines printed during that wait are returned.
        return game.run("wait 70");
    }

    @Test
    void garlicIsEatenPoisoningOnlyVampiresAndPlantedAsTheGarlicCrop() {
        Main game = hungry(world);
        // Three garlic: one eaten as a human, one eaten as a vampire and one planted.
        game.run("/give @s hauntedhallows:garlic 3");
        game.run("slot 1");
        game.run("use");
        assertTrue(game.run("wait 40").contains("[inventory] -1 hauntedhallows:garlic"));
        // As a human, eating garlic does not apply the checked effect.
        assertFalse(game.player.m_21023_(MobEffects.f_19614_));
        game.run("/hallownight vampirism give");
        game.run("use");
        game.run("wait 40");
        // After vampirism is given, the same garlic applies the effect, and the value read from it
        // must be 1.
        assertEquals(1, game.player.m_21124_(MobEffects.f_19614_).m_19564_());
        game.run("/setblock 0 63 1 minecraft:farmland");
        // Using farmland at y 63 spends a garlic and puts the crop in the block above.
        assertTrue(game.run("use 0 63 1").contains("[inventory] -1 hauntedhallows:garlic"));
        assertEquals(ModBlocks.GARLIC_CROP.get(), game.player.m_284548_().m_8055_(new BlockPos(0, 64, 1)).m_60734_());
        game.stop();
    }

    @Test
    void gummyTeethMakeTheEaterAVampire() {
        Main game = hungry(world);
        eat(game, new ItemStack(ModItems.GUMMY_VAMPIRE_TEETH.get()));
        assertTrue(VampirismManager.isVampire(game.player));
        game.stop();
    }

    @Test
    void jellyBeansGiveTheirEffectsAndLuckOrUnluckMoveKarma() {
        Main game = hungry(world);
        eat(game, new ItemStack(ModItems.JELLY_BEAN.get()));
        // A bean with no potion leaves karma at 0.
        assertEquals(0, Karma.score(game.player));
        eat(game, PotionUtils.m_43549_(new ItemStack(ModItems.JELLY_BEAN.get()), Potions.f_43595_));
        // This infusion lowers karma by 5 to -5, and the custom effect below raises it by 5, back
        // to 0.
        assertEquals(-5, Karma.score(game.player));
        assertTrue(game.player.m_21023_(MobEffects.f_19621_));
        eat(game, PotionUtils.m_43552_(new ItemStack(ModItems.JELLY_BEAN.get()), List.of(new MobEffectInstance(MobEffects.f_19590_, 200))));
        assertEquals(0, Karma.score(game.player));
        assertTrue(game.player.m_21023_(MobEffects.f_19590_));
        assertTrue(JellyBeanItem.isInfused(PotionUtils.m_43549_(new ItemStack(ModItems.JELLY_BEAN.get()), Potions.f_43595_)));
        // A plain bean reports this colour.
        assertEquals(0xE85D75, JellyBeanItem.getColour(new ItemStack(ModItems.JELLY_BEAN.get())));
        game.stop();
    }

    @Test
    void aLollipopLeavesItsStickAndJawbreakersAndSquishiesLastSeveralBites() {
        Main game = hungry(world);
        List<String> out = eat(game, new ItemStack(ModItems.LOLLIPOP.get()));
        assertTrue(out.contains("[inventory] +1 hauntedhallows:lollipop_stick"), out.toString());

        ItemStack jawbreaker = new ItemStack(ModItems.JAWBREAKER.get());
        // Each bite of the same jawbreaker raises the value read here by one, from 1 to 4. The
        // fifth bite empties the hand.
        for (int bite = 1; bite <= 4; bite++) {
            eat(game, jawbreaker);
            assertEquals(bite, jawbreaker.m_41773_());
        }
        eat(game, jawbreaker);
        assertTrue(game.player.m_21205_().m_41619_());

        ItemStack squishies = new ItemStack(ModItems.SPOOKY_SQUISHIES.get());
        // Five bites leave the squishies at 5 with no effect yet. The sixth bite empties the hand
        // and only then applies the effect.
        for (int bite = 1; bite <= 5; bite++) eat(game, squishies);
        assertEquals(5, squishies.m_41773_());
        assertFalse(game.player.m_21023_(MobEffects.f_19604_));
        eat(game, squishies);
        assertTrue(game.player.m_21205_().m_41619_());
        assertTrue(game.player.m_21023_(MobEffects.f_19604_));
        game.stop();
    }

    @Test
    void theTreatPickaxeIsEatenForDurabilityAndRepairedWithJawbreakers() {
        Main game = hungry(world);
        ItemStack pickaxe = new ItemStack(ModItems.TREAT_PICKAXE.get());
        eat(game, pickaxe);
        // One bite leaves the pickaxe at 32 and still in the hand, unlike the candies.
        assertEquals(32, pickaxe.m_41773_());
        assertEquals(pickaxe, game.player.m_21205_());
        // Jawbreakers are accepted for repair and lollipops are not.
        assertTrue(pickaxe.m_41720_().m_6832_(pickaxe, new ItemStack(ModItems.JAWBREAKER.get())));
        assertFalse(pickaxe.m_41720_().m_6832_(pickaxe, new ItemStack(ModItems.LOLLIPOP.get())));
        game.stop();
    }
}
