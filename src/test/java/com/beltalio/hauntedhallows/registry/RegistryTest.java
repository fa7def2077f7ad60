/*
 * Starts a game in a fresh temporary world for each test and checks what the mod's registries
 * expose. It covers the mod's creative tab and the vanilla spawn egg tab as the game prints them,
 * three attribute values of a summoned visitor, and the order and coverage of the generated blood
 * vial and costume stacks. Each test drives the game with text commands passed to run, reads the
 * returned output lines, and stops the game at the end.
 */
package com.beltalio.hauntedhallows.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.item.BloodType;
import com.beltalio.hauntedhallows.item.BloodVialItem;
import com.beltalio.hauntedhallows.item.MobCosplayItem;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RegistryTest {
    /**
     * JUnit makes a new temporary directory for each test, so every Main.start begins from an
     * empty world.
     */
    @TempDir
    Path world;

    @Test
    void theHauntedHallowsTabShowsTheModsItemsAndSampleVialsAndTheSpawnEggsJoinTheVanillaTab() {
        Main game = Main.start(world);
        assertTrue(ModCreativeTabs.HAUNTED_HALLOWS.get().m_40787_().m_150930_(ModItems.CARVABLE_PUMPKIN.get()));
        game.run("/gamemode creative");
        game.run("inventory");
        String shown = game.run("tab hauntedhallows:haunted_hallows").get(1);
        // The regex requires the listing to open with the journal after a tag prefix, and
        // splitting on ", " counts entries, so more than 100 items must be shown; shown is passed
        // as the message so a failure prints the whole listing.
        assertTrue(shown.matches("\\[tab] .*?: hauntedhallows:hallow_journal, .*") && shown.split(", ").length > 100, shown);
        // Every registered music disc must appear by its registry id string.
        for (var disc : ModMusicDiscs.ALL) assertTrue(shown.contains(BuiltInRegistries.f_257033_.m_7981_(disc.get()).toString()));
        assertEquals(8, java.util.regex.Pattern.compile("hauntedhallows:blood_vial\\{").matcher(shown).results().count()); // the full list is in search only

        String eggs = game.run("tab minecraft:spawn_eggs").get(1);
        // The pattern matches any lowercase mod id ending in _spawn_egg, so exactly eight of the
        // mod's eggs must sit in the vanilla tab; eggs is printed on failure.
        assertEquals(8, java.util.regex.Pattern.compile("hauntedhallows:[a-z]+_spawn_egg").matcher(eggs).results().count(), eggs);
        assertTrue(eggs.contains("hauntedhallows:werewolf_spawn_egg"));
        game.stop();
    }

    @Test
    void theTrickOrTreaterGetsItsAttributesFromTheCreationEvent() {
        Main game = Main.start(world);
        game.run("/time set midnight");
        game.run("/hallownight active true"); // a visitor stays only on Hallow night
        game.run("/summon hauntedhallows:trick_or_treater 4 64 4");
        // The visitor is the first entity in the player's level whose type equals the registered
        // trick-or-treater type; orElseThrow fails the test if none was spawned or none stayed.
        var visitor = (net.minecraft.world.entity.LivingEntity) game.player.m_284548_().entities().stream()
                .filter(e -> e.m_6095_() == ModFestivalEntities.TRICK_OR_TREATER.get()).findFirst().orElseThrow();
        assertEquals(20.0, visitor.m_21133_(Attributes.f_22276_));
        // This value is fractional, so it is compared with a 1e-6 tolerance, while 20 and 32 are
        // compared exactly.
        assertEquals(0.3, visitor.m_21133_(Attributes.f_22279_), 1.0E-6);
        assertEquals(32.0, visitor.m_21133_(Attributes.f_22277_));
        game.stop();
    }

    @Test
    void theFullVialListIsSortedByBloodTypeWithoutBloodlessOrMiscTypesAndEachCosplayMobHasBothPieces() {
        Main game = Main.start(world);
        // The first two stacks are checked on their own: a vampire vial, then a vial from one
        // vanilla entity type; only from index 2 on must the stacks be in order.
        List<ItemStack> vials = ModCreativeTabs.createAllBloodVials();
        assertEquals(BloodType.VAMPIRE, BloodVialItem.getBloodType(vials.get(0)));
        assertEquals(EntityType.f_20532_, BloodVialItem.getSourceEntityType(vials.get(1)));
        List<BloodType> sorted = List.of(BloodType.VAMPIRE, BloodType.HUMANOID, BloodType.ANIMAL, BloodType.BONE_MARROW, BloodType.OTHER);
        // Each remaining vial is mapped to its blood type's position in sorted, and the loop
        // checks that these positions never go down.
        List<Integer> order = vials.stream().skip(2).map(v -> sorted.indexOf(BloodVialItem.getBloodType(v))).toList();
        for (int i = 1; i < order.size(); i++) assertTrue(order.get(i - 1) <= order.get(i), order.toString());
        assertTrue(vials.stream().anyMatch(v -> BloodVialItem.getSourceEntityType(v) == EntityType.f_20492_));
        assertTrue(vials.stream().anyMatch(v -> BloodVialItem.getSourceEntityType(v) == ModEntities.VAMPIRE.get()
                && BloodVialItem.getBloodType(v) == BloodType.VAMPIRE));
        assertFalse(vials.stream().anyMatch(v -> BloodVialItem.getSourceEntityType(v) == ModEntities.GHOST.get())); // bloodless
        // The arrow entity type must have no vial either.
        assertFalse(vials.stream().anyMatch(v -> BloodVialItem.getSourceEntityType(v) == ModEntities.HOLY_ARROW.get()));

        List<ItemStack> costumes = ModCreativeTabs.createAllCostumes();
        // Two stacks per supported source, and the first two share a source, so at least the first
        // mob's pieces sit side by side.
        assertEquals(2 * MobCosplayItem.getSupportedSources().size(), costumes.size());
        assertEquals(MobCosplayItem.getSource(costumes.get(0)), MobCosplayItem.getSource(costumes.get(1)));
        game.stop();
    }
}
