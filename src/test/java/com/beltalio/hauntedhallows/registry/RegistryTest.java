package com.beltalio.hauntedhallows.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.item.BloodType;
import com.beltalio.hauntedhallows.item.BloodVialItem;
import com.beltalio.hauntedhallows.item.MobCosplayItem;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RegistryTest {
    @TempDir
    Path world;

    @Test
    void theHauntedHallowsTabShowsTheModsItemsAndSampleVialsAndTheSpawnEggsJoinTheVanillaTab() {
        Main game = Main.start(world);
        Collection<ItemStack> shown = ModCreativeTabs.HAUNTED_HALLOWS.get().m_260957_();
        assertTrue(ModCreativeTabs.HAUNTED_HALLOWS.get().m_40787_().m_150930_(ModItems.CARVABLE_PUMPKIN.get()));
        assertTrue(shown.size() > 100, "" + shown.size());
        assertTrue(shown.iterator().next().m_150930_(ModItems.HALLOW_JOURNAL.get()));
        for (var disc : ModMusicDiscs.ALL) assertTrue(shown.stream().anyMatch(s -> s.m_150930_(disc.get())));
        assertEquals(8, shown.stream().filter(s -> s.m_150930_(ModItems.BLOOD_VIAL.get())).count()); // the full list is in search only

        CreativeModeTab eggs = BuiltInRegistries.registry(Registries.f_279569_).m_7745_(CreativeModeTabs.f_256731_.m_135782_());
        List<ItemStack> added = eggs.m_260957_().stream().filter(s -> s.m_41720_() instanceof SpawnEggItem).toList();
        assertEquals(8, added.size());
        assertTrue(added.stream().anyMatch(s -> s.m_150930_(ModItems.WEREWOLF_SPAWN_EGG.get())));
        game.stop();
    }

    @Test
    void theTrickOrTreaterGetsItsAttributesFromTheCreationEvent() {
        Main game = Main.start(world);
        game.run("/time set midnight");
        game.run("/hallownight active true"); // a visitor stays only on Hallow night
        game.run("/summon hauntedhallows:trick_or_treater 4 64 4");
        var visitor = (net.minecraft.world.entity.LivingEntity) game.player.m_284548_().entities().stream()
                .filter(e -> e.m_6095_() == ModFestivalEntities.TRICK_OR_TREATER.get()).findFirst().orElseThrow();
        assertEquals(20.0, visitor.m_21133_(Attributes.f_22276_));
        assertEquals(0.3, visitor.m_21133_(Attributes.f_22279_), 1.0E-6);
        assertEquals(32.0, visitor.m_21133_(Attributes.f_22277_));
        game.stop();
    }

    @Test
    void theFullVialListIsSortedByBloodTypeWithoutBloodlessOrMiscTypesAndEachCosplayMobHasBothPieces() {
        Main game = Main.start(world);
        List<ItemStack> vials = ModCreativeTabs.createAllBloodVials();
        assertEquals(BloodType.VAMPIRE, BloodVialItem.getBloodType(vials.get(0)));
        assertEquals(EntityType.f_20532_, BloodVialItem.getSourceEntityType(vials.get(1)));
        List<BloodType> sorted = List.of(BloodType.VAMPIRE, BloodType.HUMANOID, BloodType.ANIMAL, BloodType.BONE_MARROW, BloodType.OTHER);
        List<Integer> order = vials.stream().skip(2).map(v -> sorted.indexOf(BloodVialItem.getBloodType(v))).toList();
        for (int i = 1; i < order.size(); i++) assertTrue(order.get(i - 1) <= order.get(i), order.toString());
        assertTrue(vials.stream().anyMatch(v -> BloodVialItem.getSourceEntityType(v) == EntityType.f_20492_));
        assertTrue(vials.stream().anyMatch(v -> BloodVialItem.getSourceEntityType(v) == ModEntities.VAMPIRE.get()
                && BloodVialItem.getBloodType(v) == BloodType.VAMPIRE));
        assertFalse(vials.stream().anyMatch(v -> BloodVialItem.getSourceEntityType(v) == ModEntities.GHOST.get())); // bloodless
        assertFalse(vials.stream().anyMatch(v -> BloodVialItem.getSourceEntityType(v) == ModEntities.HOLY_ARROW.get()));

        List<ItemStack> costumes = ModCreativeTabs.createAllCostumes();
        assertEquals(2 * MobCosplayItem.getSupportedSources().size(), costumes.size());
        assertEquals(MobCosplayItem.getSource(costumes.get(0)), MobCosplayItem.getSource(costumes.get(1)));
        game.stop();
    }
}
