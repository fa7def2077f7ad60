/*
 * Tests holy water in its drinkable, splash and lingering forms on a running game. Drinking it
 * cures vampirism and leaves the drinker purified. Used on a zombie villager it starts a cure
 * once, and used on an unholy creature it hurts and slows it. Thrown or dispensed bottles purify
 * whatever is beside the spot where they land. find returns the first loaded entity of a class and
 * fails the test if there is none.
 */
package com.beltalio.hauntedhallows.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.registry.ModEffects;
import com.beltalio.hauntedhallows.registry.ModItems;
import com.beltalio.hauntedhallows.vampire.VampirismManager;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HolyWaterTest {
    @TempDir
    Path world;

    static <T extends Entity> T find(Main game, Class<T> type) {
        return game.player.m_284548_().entities().stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    @Test
    void drinkingHolyWaterCuresAVampireAndPurifiesTheDrinker() {
        Main game = Main.start(world);
        game.run("/time set night");
        game.run("/give @s hauntedhallows:holy_water_bottle 2");
        game.run("slot 1");
        // The player becomes a vampire first, so the drink has something to cure.
        game.run("/hallownight vampirism give");
        game.run("use");
        List<String> out = game.run("wait 40");
        assertTrue(out.contains("[inventory] -1 hauntedhallows:holy_water_bottle") && out.contains("[inventory] +1 minecraft:glass_bottle"), out.toString());
        assertFalse(VampirismManager.isVampire(game.player));
        assertTrue(game.player.m_21023_(MobEffects.f_19613_));
        // More than 1180 ticks of PURIFIED remain even after the 40-tick wait.
        assertTrue(game.player.m_21124_(ModEffects.PURIFIED.get()).m_19557_() > 1180);
        game.stop();
    }

    @Test
    void holyWaterStartsAZombieVillagersCureOnceAndHurtsAndRepelsAnUnholyCreature() {
        Main game = Main.start(world);
        game.run("/time set night");
        game.run("/give @s hauntedhallows:holy_water_bottle 4");
        game.run("slot 1");
        game.run("/summon minecraft:zombie_villager 1 64 1");
        assertTrue(game.run("useon zombie_villager").contains("[action bar] The holy water begins to purify the zombie villager"));
        assertTrue(find(game, ZombieVillager.class).m_34408_());
        assertTrue(game.run("useon zombie_villager").contains("[action bar] This zombie villager is already being purified"));
        // Of four bottles only the first use is spent; the "already being purified" use costs
        // nothing.
        assertEquals(3, game.player.m_21205_().m_41613_());
        // After 1200 ticks find throws unless the zombie villager has become a villager.
        game.run("wait 1200");
        find(game, Villager.class); // the cure completed

        game.run("/summon minecraft:witch 2 64 2");
        LivingEntity witch = (LivingEntity) game.player.m_284548_().entities().stream()
                .filter(e -> e.m_6095_() == net.minecraft.world.entity.EntityType.f_20495_).findFirst().orElseThrow();
        float health = witch.m_21223_();
        game.run("useon witch");
        // One bottle costs the witch 6 health and slows it at amplifier 1.
        assertEquals(health - 6.0F, witch.m_21223_());
        assertEquals(1, witch.m_21124_(MobEffects.f_19597_).m_19564_());
        assertEquals(2, game.player.m_21205_().m_41613_());
        game.run("useon witch"); // the 20-tick cooldown
        assertEquals(health - 6.0F, witch.m_21223_());

        game.run("/summon minecraft:villager 1 64 -1");
        // Waiting 20 ticks clears the cooldown, so an unchanged bottle count comes from the
        // target, not the cooldown.
        game.run("wait 20");
        game.run("useon villager"); // not unholy: passed on, nothing used
        assertEquals(2, game.player.m_21205_().m_41613_());
        assertFalse(find(game, Villager.class).m_21023_(MobEffects.f_19597_));
        game.stop();
    }

    @Test
    void splashHolyWaterIsThrownAndDispensersThrowItPurifyingWhatItLandsBeside() {
        Main game = Main.start(world);
        game.run("/give @s hauntedhallows:holy_water_bottle_splash");
        game.run("slot 1");
        // Pitch 90 aims straight down, so the splash bottle lands at the player's feet.
        game.run("/tp @s ~ ~ ~ 0 90");
        assertTrue(game.run("use").contains("[inventory] -1 hauntedhallows:holy_water_bottle_splash"));
        game.run("wait 5");
        assertTrue(game.player.m_21023_(ModEffects.PURIFIED.get()));

        // The dispenser faces down one block above the zombie villager's head and holds two
        // lingering bottles.
        game.run("/setblock 5 66 5 minecraft:dispenser[facing=down]{Items:[{Slot:0b,id:\"hauntedhallows:holy_water_bottle_lingering\",Count:2b}]}");
        game.run("/summon minecraft:zombie_villager 5 64 5 {NoAI:1b}"); // held in the cloud: a zombie now hunts the player
        game.run("/setblock 6 66 5 minecraft:redstone_block"); // a redstone signal fires the first stack
        game.run("wait 5");
        ItemStack lingering = ((net.minecraft.world.Container) game.player.m_284548_().m_7702_(new net.minecraft.core.BlockPos(5, 66, 5))).m_8020_(0);
        // One signal throws one bottle, leaving one in the slot.
        assertEquals(1, lingering.m_41613_());
        game.run("wait 15");
        assertFalse(game.player.m_284548_().entities().stream().anyMatch(e -> e instanceof ThrownPotion));
        // The tolerance of 10 allows for the ticks that have already passed since the cloud
        // applied the effect.
        assertEquals(300, find(game, ZombieVillager.class).m_21124_(ModEffects.PURIFIED.get()).m_19557_(), 10); // the cloud's quarter of a minute
        assertTrue(find(game, ZombieVillager.class).m_21023_(MobEffects.f_19597_)); // slowed as unholy
        // payload gives the vanilla potion stack the lingering item is thrown as, with the holy
        // water colour in its CustomPotionColor tag.
        ItemStack payload = HolyWaterPotionItem.payload(lingering);
        assertTrue(payload.m_150930_(Items.f_42739_));
        assertEquals(0x95C8DE, payload.m_41783_().m_128451_("CustomPotionColor"));
        assertTrue(HolyWaterPotionItem.payload(new ItemStack(ModItems.HOLY_WATER_SPLASH.get())).m_150930_(Items.f_42736_));
        game.stop();
    }
}
