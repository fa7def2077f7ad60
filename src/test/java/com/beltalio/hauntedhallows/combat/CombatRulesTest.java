/*
 * Tests the mod's combat rules in a live game that each test starts in its own temporary world. It
 * covers damage inside the hurt cooldown, armour and Resistance reduction, holy water used on an
 * unholy mob, what counts as holy damage or an unholy target, silver damage bonuses and
 * conversion, and the nether-native check. Each test starts the game with Main.start, drives it
 * with slash commands and harness verbs such as slot, wear, useon and wait, reads the results back
 * off the entities it spawned, and stops the game before returning.
 */
package com.beltalio.hauntedhallows.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.entity.GhostEntity;
import com.beltalio.hauntedhallows.registry.ModDamageTypes;
import com.beltalio.hauntedhallows.registry.ModEffects;
import com.beltalio.hauntedhallows.registry.ModEntities;
import com.beltalio.hauntedhallows.registry.ModItems;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CombatRulesTest {
    /**
     * JUnit fills this field with a new empty directory for each test method, so a world saved by
     * one test is never loaded by another.
     */
    @TempDir
    Path world;

    /**
     * Builds a mob of the given type in the player's level, sets it at 2.5, 64, 2.5 and adds it to
     * that level, then hands it back so the test can hit it or read its state.
     */
    private static <T extends LivingEntity> T spawn(Main game, EntityType<T> type) {
        ServerLevel level = game.player.m_284548_();
        T mob = type.m_20615_(level);
        mob.m_6027_(2.5, 64, 2.5);
        level.m_7967_(mob);
        return mob;
    }

    @Test
    void aHitInsideTheHurtCooldownDealsOnlyItsExcessAndArmourAndResistanceLessenDamage() {
        Main game = Main.start(world);
        // With natural regeneration off, the player cannot heal between blows, so the exact health
        // values below depend on the damage alone.
        game.player.m_9236_().m_46469_().set(net.minecraft.world.level.GameRules.RULE_NATURAL_REGENERATION, false);
        // The bite is a mob attack from a freshly spawned goat, and all three hits reuse this one
        // source.
        DamageSource bite = game.player.m_269291_().m_269333_(spawn(game, EntityType.f_147035_));
        game.player.m_6469_(bite, 4.0F);
        // The 3 does not exceed the 4 already taken in this cooldown, so the hit is refused
        // outright.
        assertFalse(game.player.m_6469_(bite, 3.0F));
        // The 6 does exceed the earlier 4, so only the difference of 2 is taken.
        game.player.m_6469_(bite, 6.0F);
        assertEquals(14.0F, game.player.m_21223_()); // 4, then the 2 above it
        game.run("/give @s hauntedhallows:ectoplasm_chestplate");
        game.run("slot 1");
        game.run("wear");
        game.run("/effect give @s minecraft:resistance 30 1");
        // Ten ticks pass before the next blow, and the expected value below uses the full 10, not
        // an excess over the earlier 6.
        game.run("wait 10");
        game.player.m_6469_(bite, 10.0F);
        // Worked through: the 1.2 is the armour-over-five floor (6 / 5), because armour minus half
        // the damage gives only 1; 10 × (1 − 0.048) = 9.52, then × 0.6 = 5.712, which leaves 14 −
        // 5.712 ≈ 8.288.
        assertEquals(14.0F - 10.0F * (1 - 1.2F / 25) * 0.6F, game.player.m_21223_(), 1e-4); // armour 6 takes a fifth of it, at least; Resistance II 40 %
        game.stop();
    }

    @Test
    void holyWaterHurtsSlowsAndRepelsAnUnholyMobOnceASecondAndGivesTheBottleBack() {
        Main game = Main.start(world);
        // Two bottles are given so that one is still left after the first splash for the retry
        // after the cooldown.
        game.run("/give @s hauntedhallows:holy_water_bottle 2");
        game.run("slot 1");
        GhostEntity ghost = spawn(game, ModEntities.GHOST.get());
        List<String> out = game.run("useon hauntedhallows:ghost");
        assertEquals(14.0F, ghost.m_21223_());
        // The slowing effect must be at amplifier 1, not 0.
        assertEquals(1, ghost.m_21124_(MobEffects.f_19597_).m_19564_());
        // Any non-zero velocity counts as proof that the ghost was pushed away.
        assertTrue(ghost.m_20184_().m_82556_() > 0.0, "knocked back");
        // The used bottle is swapped for an empty glass bottle, and this shows in the inventory
        // lines the harness reports.
        assertTrue(out.contains("[inventory] +1 minecraft:glass_bottle") && out.contains("[inventory] -1 hauntedhallows:holy_water_bottle"), out.toString());
        // An immediate second use must change nothing in the inventory, and the ghost's health
        // must stay at 14.
        assertTrue(game.run("useon hauntedhallows:ghost").stream().noneMatch(l -> l.startsWith("[inventory]")), "20-tick cooldown");
        assertEquals(14.0F, ghost.m_21223_());
        game.run("wait 20");
        game.run("useon hauntedhallows:ghost");
        // After 20 ticks the second bottle lands, so each splash takes 6: 14 − 6 = 8.
        assertEquals(8.0F, ghost.m_21223_());

        Goat goat = spawn(game, EntityType.f_147035_);
        // An ordinary goat is not sensitive to holy water.
        assertFalse(HolyWaterRepellent.isSensitive(goat));
        game.stop();
    }

    @Test
    void holyDamageIsTheHolyTypeOrAMeleeBlowWithTheHolySwordOrSilver() {
        Main game = Main.start(world);
        ServerLevel level = game.player.m_284548_();
        // Builds a source straight from the mod's HOLY damage type key, with no attacker, so only
        // the type can make it holy.
        DamageSource holy = new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(ModDamageTypes.HOLY));
        assertTrue(HolyDamage.isHoly(holy));
        DamageSource melee = game.player.m_269291_().m_269075_(game.player);
        assertFalse(HolyDamage.isHoly(melee));
        // The melee source was built while the hand was empty, yet it turns holy with each of
        // these weapons, so the held item is read when isHoly is called, not when the source is
        // made.
        for (var item : List.of(ModItems.HOLY_SWORD.get(), ModItems.SILVER_SWORD.get(), ModItems.SILVER_AXE.get())) {
            game.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item));
            assertTrue(HolyDamage.isHoly(melee), item.toString());
        }
        // An arrow source owned by the player stays unholy even while the silver axe from the loop
        // is still held, because it is not a melee blow.
        assertFalse(HolyDamage.isHoly(game.player.m_269291_().m_269104_(ModEntities.HOLY_ARROW.get().m_20615_(level), game.player)), "not melee");
        game.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        assertFalse(HolyDamage.isHoly(melee));
        game.stop();
    }

    @Test
    void unholyMeansUndeadTaggedVampireOrInfected() {
        Main game = Main.start(world);
        assertTrue(PurificationTargets.isUnholy(spawn(game, ModEntities.GHOST.get())));
        // The werewolf is expected to qualify through the holy_water_sensitive tag, per the
        // assertion message.
        assertTrue(PurificationTargets.isUnholy(spawn(game, ModEntities.WEREWOLF.get())), "tagged holy_water_sensitive");
        Goat goat = spawn(game, EntityType.f_147035_);
        assertFalse(PurificationTargets.isUnholy(goat));
        // Giving an ordinary goat the vampirism effect is enough to make it unholy.
        goat.m_7292_(new MobEffectInstance(ModEffects.VAMPIRISM.get(), -1));
        assertTrue(PurificationTargets.isUnholy(goat));
        assertFalse(PurificationTargets.isUnholy(game.player));
        // The player's own state follows the commands: vampirism makes the player unholy, the cure
        // clears it, and lycanthropy infection makes the player unholy again.
        game.run("/hallownight vampirism give");
        assertTrue(PurificationTargets.isUnholy(game.player));
        game.run("/hallownight vampirism cure");
        assertFalse(PurificationTargets.isUnholy(game.player));
        game.run("/lycanthropy infect");
        assertTrue(PurificationTargets.isUnholy(game.player));
        game.stop();
    }

    @Test
    void silverBitesWerewolvesHardestThenTheUnholyAndConvertsIronKeepingItsData() {
        Main game = Main.start(world);
        // Werewolves take the largest bonus (4); other unholy targets, including a goat given
        // vampirism, take 2; a plain goat takes 0.
        assertEquals(4.0F, SilverTools.damageBonus(spawn(game, ModEntities.WEREWOLF.get())));
        assertEquals(2.0F, SilverTools.damageBonus(spawn(game, ModEntities.WRAITH.get())));
        Goat goat = spawn(game, EntityType.f_147035_);
        assertEquals(0.0F, SilverTools.damageBonus(goat));
        goat.m_7292_(new MobEffectInstance(ModEffects.VAMPIRISM.get(), -1));
        assertEquals(2.0F, SilverTools.damageBonus(goat));
        assertTrue(SilverTools.isSilver(new ItemStack(ModItems.SILVER_SWORD.get())));
        // Not every silver item counts as silver here: the sword does, the pickaxe does not.
        assertFalse(SilverTools.isSilver(new ItemStack(ModItems.SILVER_PICKAXE.get())));

        ItemStack sword = new ItemStack(Items.f_42383_);
        // The 50 set on the vanilla item must come through unchanged on the converted silver
        // sword.
        sword.m_41721_(50);
        ItemStack silver = SilverTools.convert(sword);
        assertTrue(silver.m_150930_(ModItems.SILVER_SWORD.get()));
        assertEquals(50, silver.m_41773_());
        assertTrue(SilverTools.convert(new ItemStack(Items.f_151050_)).m_150930_(ModItems.RAW_SILVER.get()));
        assertTrue(SilverTools.convert(new ItemStack(Items.f_42416_)).m_150930_(ModItems.SILVER_INGOT.get()));
        assertTrue(SilverTools.convert(new ItemStack(Items.f_42000_)).m_41619_());
        game.stop();
    }

    @Test
    void netherNativesAreTheTaggedTypes() {
        Main game = Main.start(world);
        // The mod's demon and one vanilla type must both pass; the goat and the ghost must both
        // fail.
        assertTrue(NetherNativeMobHelper.isNetherNative(spawn(game, ModEntities.DEMON.get())));
        assertTrue(NetherNativeMobHelper.isNetherNative(spawn(game, EntityType.f_20497_)));
        assertFalse(NetherNativeMobHelper.isNetherNative(spawn(game, EntityType.f_147035_)));
        assertFalse(NetherNativeMobHelper.isNetherNative(spawn(game, ModEntities.GHOST.get())));
        game.stop();
    }
}
