/*
 * Measures weapon bonuses by summoning a fresh mob, attacking it once and taking the health it
 * lost. Comparing a villager with a chosen foe separates each weapon's bonus from its base damage.
 * The other tests check the purified effect on an undead mob and a living one. They also check the
 * spectral phase effect, which acts only while the ectoplasm helmet is worn.
 */
package com.beltalio.hauntedhallows.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.registry.ModEffects;
import com.beltalio.hauntedhallows.registry.ModItems;
import java.nio.file.Path;
import net.minecraft.client.main.Main;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CombatEventsTest {
    @TempDir
    Path world;

    /** the health the typed attack takes from a fresh mob of that type */
    private static float hit(Main game, String type) {
        // Every target appears at 1.5 64 0.5, next to the player, and the lookup takes the first
        // entity whose type prints as the given id.
        game.run("/summon " + type + " 1.5 64 0.5");
        LivingEntity target = (LivingEntity) game.player.m_284548_().entities().stream()
                .filter(e -> e.m_6095_().toString().equals(type)).findFirst().orElseThrow();
        float before = target.m_21223_();
        game.run("attack " + type);
        target.m_146870_();
        return before - target.m_21223_();
    }

    @Test
    void silverHolyAndDemonWeaponsHitTheirFoesHarder() {
        Main game = Main.start(world);
        float plain = hit(game, "minecraft:villager");
        game.run("/give @s hauntedhallows:silver_sword");
        game.run("slot 1");
        float silver = hit(game, "minecraft:villager");
        // Silver does 2 more to a zombie than to a villager.
        assertEquals(silver + 2.0F, hit(game, "minecraft:zombie"), 1e-4);
        game.run("/give @s hauntedhallows:holy_sword");
        game.run("/give @s hauntedhallows:demon_sword"); // in slot 3 before the ghost's drop is picked up
        game.run("slot 2");
        float holy = hit(game, "minecraft:villager");
        // Holy does 7.5 more to a zombie than to a villager.
        assertEquals(holy + 7.5F, hit(game, "minecraft:zombie"), 1e-4);
        assertEquals(20.0F, hit(game, "hauntedhallows:ghost"), 1e-4); // an undead ghost gets both: 10 + 7.5 + 5 is more than its 20 health
        game.run("slot 3");
        float demon = hit(game, "minecraft:villager");
        // The demon sword does 6 more to a zombified piglin but nothing extra to a plain zombie.
        assertEquals(demon + 6.0F, hit(game, "minecraft:zombified_piglin"), 1e-4);
        assertEquals(demon, hit(game, "minecraft:zombie"), 1e-4);
        assertEquals(1.0F, plain); // the bare hand
        assertEquals(6.0F, silver); // the sword's own damage: 1 + 3 + the iron tier's 2
        game.stop();
    }

    @Test
    void purifiedUndeadWitherAndSlowWhileAPurifiedLivingOneIsSpared() {
        Main game = Main.start(world);
        game.run("/summon minecraft:zombie 3.5 64 3.5");
        game.run("/summon minecraft:villager 5.5 64 5.5");
        LivingEntity zombie = (LivingEntity) game.player.m_284548_().entities().stream().filter(e -> e.m_6095_().toString().equals("minecraft:zombie")).findFirst().orElseThrow();
        LivingEntity villager = (LivingEntity) game.player.m_284548_().entities().stream().filter(e -> e.m_6095_().toString().equals("minecraft:villager")).findFirst().orElseThrow();
        // Both mobs get the purified effect for 400 ticks. One tick later, the checks below find
        // the zombie with the two effects and the villager without the first.
        zombie.m_7292_(new MobEffectInstance(ModEffects.PURIFIED.get(), 400));
        villager.m_7292_(new MobEffectInstance(ModEffects.PURIFIED.get(), 400));
        game.run("wait 1");
        assertTrue(zombie.m_21023_(MobEffects.f_19615_));
        // The second effect's amplifier is 1, and the first effect lasts at most 80 ticks.
        assertEquals(1, zombie.m_21124_(MobEffects.f_19597_).m_19564_());
        assertTrue(zombie.m_21124_(MobEffects.f_19615_).m_19557_() <= 80);
        assertFalse(villager.m_21023_(MobEffects.f_19615_));
        // an undead attacker does a quarter less to the purified villager
        float before = villager.m_21223_();
        villager.m_6469_(zombie.m_269291_().m_269333_(zombie), 4.0F);
        // A 4-point hit less a quarter is 3.
        assertEquals(3.0F, before - villager.m_21223_(), 1e-4);
        game.stop();
    }

    @Test
    void spectralPhaseLetsAnArmouredPlayerFloatThroughWallsAndPutsThemBackAfterwards() {
        Main game = Main.start(world);
        game.player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.ECTOPLASM_HELMET.get()));
        // The effect lasts 2 seconds, 40 ticks. The 47 ticks waited in all run past its end.
        game.run("/effect give @s hauntedhallows:spectral_phase 2");
        game.run("wait 2");
        assertTrue(game.player.f_19794_);
        assertTrue(game.player.m_20068_());
        // Sets the player 3 blocks below the surface top at 64, where they must stay while the
        // effect lasts.
        game.run("/tp @s 0.5 61 0.5"); // into the ground
        game.run("wait 5");
        assertEquals(61.0, game.player.m_20186_(), 1e-6);
        game.run("wait 40");
        assertFalse(game.player.f_19794_);
        assertFalse(game.player.m_20068_());
        // When the effect ends, the player is lifted back out onto the surface at 64.
        assertEquals(64.0, game.player.m_20186_(), 1e-6);
        // without the armour the effect does nothing
        game.player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        game.run("/effect give @s hauntedhallows:spectral_phase 2");
        game.run("wait 2");
        assertFalse(game.player.f_19794_);
        game.stop();
    }
}
