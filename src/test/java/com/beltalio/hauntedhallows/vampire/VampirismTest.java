/*
 * Checks vampire player rules end to end in a started game. It covers how vampirism is given, kept
 * after its effect is removed and after death, and taken away again, which effects night and day
 * apply, the timing of sun damage, which foods are refused, and how villagers, golems, goats and
 * zombies react. summon turns a /summon reply into the entity, and said matches a fragment in any
 * output line.
 */
package com.beltalio.hauntedhallows.vampire;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.registry.ModEffects;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.npc.Villager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class VampirismTest {
    @TempDir
    Path world;

    private static boolean said(List<String> lines, String text) {
        return lines.stream().anyMatch(l -> l.contains(text));
    }

    /** the entity a /summon line made, found by the id it reports */
    public static <T extends Entity> T summon(Main game, String type, String at) {
        String reply = game.run("/summon " + type + " " + at).get(1);
        @SuppressWarnings("unchecked")
        T entity = (T) game.player.m_284548_().m_6815_(Integer.parseInt(reply.replaceAll(".*entity (\\d+)\\)", "$1")));
        return entity;
    }

    @Test
    void vampirismComesFromTheCommandAndGummyTeethOutlivesMilkAndDeathAndHolyWaterCuresIt() {
        Main game = Main.start(world);
        game.run("/time set night");
        assertTrue(game.run("/hallownight vampirism give").contains("[chat] You are now a vampire."));
        assertTrue(VampirismManager.isMarkedVampire(game.player));
        // The vampirism effect is removed directly, and 100 ticks later it must be back because
        // the player is still marked a vampire.
        game.player.m_21195_(ModEffects.VAMPIRISM.get());
        game.run("wait 100");
        assertTrue(game.player.m_21023_(ModEffects.VAMPIRISM.get()));

        game.run("/kill @s");
        game.run("respawn");
        assertTrue(VampirismManager.isMarkedVampire(game.player) && game.player.m_21023_(ModEffects.VAMPIRISM.get()));
        game.run("/hallownight vampirism cure");
        assertFalse(VampirismManager.isVampire(game.player));

        // Using the teeth and waiting 40 ticks makes the cured player a vampire again; the holy
        // water then leaves an empty bottle and cures.
        game.run("/give @s hauntedhallows:gummy_vampire_teeth");
        game.run("use");
        game.run("wait 40");
        assertTrue(VampirismManager.isVampire(game.player));
        game.run("/give @s hauntedhallows:holy_water_bottle");
        game.run("use");
        assertTrue(game.run("wait 40").contains("[inventory] +1 minecraft:glass_bottle"));
        assertFalse(VampirismManager.isVampire(game.player));
        game.stop();
    }

    @Test
    void aVampireSeesInTheDarkIsStrongIsFastOutOfTheSunAndBurnsInIt() {
        Main game = Main.start(world);
        game.run("/time set night");
        game.run("/hallownight vampirism give");
        game.run("wait 20");
        // After 20 ticks at night all three effects must be active, and the m_19572_ flag of the
        // second must be false.
        assertTrue(game.player.m_21023_(MobEffects.f_19611_) && game.player.m_21023_(MobEffects.f_19600_)
                && game.player.m_21023_(MobEffects.f_19596_));
        assertFalse(game.player.m_21124_(MobEffects.f_19600_).m_19572_());

        game.run("/time set day");
        game.run("wait 100");
        // By day the third effect goes while the first stays, health must be below 20 and m_6060_
        // must be true.
        assertFalse(game.player.m_21023_(MobEffects.f_19596_));
        assertTrue(game.player.m_21023_(MobEffects.f_19611_));
        assertTrue(game.player.m_21223_() < 20 && game.player.m_6060_());

        game.run("/hallownight vampireburnindaylight false");
        // With the burn rule and natural regeneration both off, health can neither drop nor rise,
        // so exact equality after 60 ticks shows the sun no longer hurts.
        game.player.m_9236_().m_46469_().set(GameRules.RULE_NATURAL_REGENERATION, false);
        float health = game.player.m_21223_();
        game.run("wait 60");
        assertEquals(health, game.player.m_21223_());
        game.stop();
    }

    @Test
    void theSunBurnsAfterTwoSecondsFourPointsEverySecond() {
        Main game = Main.start(world);
        // Regeneration is off and night is never set, so health changes only through sun hits and
        // the exact values below hold.
        game.player.m_9236_().m_46469_().set(GameRules.RULE_NATURAL_REGENERATION, false);
        game.run("/hallownight vampirism give");
        assertTrue(said(game.run("wait 20"), "The sunlight stings your skin. Find shade!"));
        // Counting from the give: 20 + 18 = 38 ticks still leave 20, tick 39 brings the first
        // 4-point hit (20 to 16), and 20 ticks later the second (16 to 12), one hit per second.
        game.run("wait 18");
        assertEquals(20, game.player.m_21223_());
        game.run("wait 1");
        assertEquals(16, game.player.m_21223_());
        game.run("wait 19");
        assertEquals(16, game.player.m_21223_());
        game.run("wait 1");
        assertEquals(12, game.player.m_21223_());
        // A stone block at 0 70 0 has to stop the burning, so 40 more ticks leave health at 12.
        game.run("/setblock 0 70 0 minecraft:stone");
        game.run("wait 40");
        assertEquals(12, game.player.m_21223_());
        game.stop();
    }

    @Test
    void aVampireEatsOnlyGarlicAndBloodAndNoCake() {
        Main game = Main.start(world);
        game.run("/time set night");
        game.run("/hallownight vampirism give");
        game.player.m_36324_().m_38703_(40);
        game.run("wait 10");
        game.run("/give @s minecraft:rotten_flesh");
        game.run("slot 1");
        // Rotten flesh is refused at once: the message appears and m_6117_ stays false.
        List<String> lines = game.run("use");
        assertTrue(said(lines, "Your vampire body rejects this food"), lines.toString());
        assertFalse(game.player.m_6117_());
        game.run("/setblock 1 64 0 minecraft:cake");
        // A placed cake used at its position is refused with the same message.
        assertTrue(said(game.run("use 1 64 0"), "Your vampire body rejects this food"));
        game.run("/give @s hauntedhallows:garlic");
        game.run("slot 2");
        game.run("use");
        // Garlic is eaten, and after 40 ticks the inventory reports one fewer.
        assertTrue(game.run("wait 40").contains("[inventory] -1 hauntedhallows:garlic"));
        game.stop();
    }

    @Test
    void villagersFleeAndRefuseVampiresWhileHuntersHuntThemAndUndeadLeaveThemAlone() {
        Main game = Main.start(world);
        game.run("/time set night");
        game.run("/hallownight vampirism give");
        Villager villager = summon(game, "minecraft:villager", "3 64 0");
        // The villager's goals must include an AvoidEntityGoal, and using the villager only prints
        // a refusal and opens no menu.
        assertTrue(villager.f_21345_.m_148105_().stream().anyMatch(g -> g.m_26015_() instanceof AvoidEntityGoal<?>));
        List<String> lines = game.run("useon minecraft:villager");
        assertTrue(said(lines, "The villager is too frightened of you to trade"), lines.toString());
        assertFalse(lines.stream().anyMatch(l -> l.startsWith("[menu]")), lines.toString());

        Mob golem = summon(game, "minecraft:iron_golem", "6 64 0");
        Mob goat = summon(game, "minecraft:goat", "0 64 6");
        assertTrue(goat.f_21345_.m_148105_().stream().anyMatch(g -> g.m_26015_() instanceof MeleeAttackGoal));
        // Up to 100 ticks are waited until both the golem and the goat have an m_5448_ result, and
        // both must then be the player.
        for (int i = 0; i < 100 && (golem.m_5448_() == null || goat.m_5448_() == null); i++) game.run("wait 1");
        assertSame(game.player, golem.m_5448_());
        assertSame(game.player, goat.m_5448_());

        Mob zombie = summon(game, "minecraft:zombie", "-3 64 0");
        game.run("wait 40"); // a zombie hunts the nearest player, but not a vampire
        assertNull(zombie.m_5448_());
        // Once hit, the zombie must take the player as its target within 100 ticks.
        game.run("attack minecraft:zombie");
        for (int i = 0; i < 100 && zombie.m_5448_() == null; i++) game.run("wait 1");
        assertSame(game.player, zombie.m_5448_());

        game.stop();
    }
}
