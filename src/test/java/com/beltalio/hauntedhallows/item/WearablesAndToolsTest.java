/*
 * Checks wearables and tools in a started game. It covers costumes worn by right-click and scored
 * by CostumeScoring, mob cosplay pieces tied to a source mob, and ectoplasm armour. It also covers
 * a holy sword that applies an effect while held, the journal, a music disc in a jukebox, and
 * placing a coloured coffin and a scarecrow. Each test starts its own game in a fresh temporary
 * world and stops it at the end.
 */
package com.beltalio.hauntedhallows.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.block.CoffinBlock;
import com.beltalio.hauntedhallows.festival.CostumeScoring;
import com.beltalio.hauntedhallows.journal.HallowJournalData;
import com.beltalio.hauntedhallows.registry.ModBlocks;
import com.beltalio.hauntedhallows.registry.ModDecorations;
import com.beltalio.hauntedhallows.registry.ModEffects;
import com.beltalio.hauntedhallows.registry.ModItems;
import com.beltalio.hauntedhallows.registry.ModMusicDiscs;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WearablesAndToolsTest {
    @TempDir
    Path world;

    /**
     * Selects slot 1, hands over a new stack of the item and uses it with no target. For
     * wearables, this is what should move the item to its armour slot.
     */
    static void wear(Main game, Item item) {
        game.run("slot 1");
        game.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
        game.run("use");
    }

    @Test
    void costumesAreWornByRightClickAndScoredByTheirTags() {
        Main game = Main.start(world);
        wear(game, ModItems.CAT_EARS.get());
        assertTrue(game.player.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.CAT_EARS.get()));
        // Cat ears alone score 1, which does not qualify.
        assertEquals(1, CostumeScoring.total(game.player));
        assertFalse(CostumeScoring.qualifies(game.player));
        wear(game, ModItems.RED_DRESS.get());
        wear(game, ModItems.MUMMY_LEGGINGS.get());
        // Adding the dress (4) and the leggings (3) gives 8, which qualifies, so the qualifying
        // total lies between 2 and 8.
        assertEquals(1 + 4 + 3, CostumeScoring.total(game.player));
        assertTrue(CostumeScoring.qualifies(game.player));
        assertEquals(2, CostumeScoring.value(new ItemStack(ModItems.WITCH_HAT.get())));
        assertEquals(0, CostumeScoring.value(new ItemStack(ModItems.MOB_COSPLAY_CHESTPLATE.get()))); // no source mob
        // Ectoplasm armour carries no costume score.
        assertEquals(0, CostumeScoring.value(new ItemStack(ModItems.ECTOPLASM_HELMET.get())));

        // A top made for this entity type has a source and is worth 3. Its name and both tooltip
        // lines are built from the type's translation key.
        ItemStack suit = ((MobCosplayItem) ModItems.MOB_COSPLAY_CHESTPLATE.get()).createFor(EntityType.f_20495_);
        assertEquals(3, CostumeScoring.value(suit));
        assertEquals("entity.minecraft.witch Cosplay Top", suit.m_41720_().m_7626_(suit).getString());
        assertEquals(List.of("Cosplay of: entity.minecraft.witch", "No head piece: wear the mob's head to finish the look"),
                PlaceablesTest.tooltip(suit));
        // createFor with this other type yields a top with no source.
        assertNull(MobCosplayItem.getSource(((MobCosplayItem) ModItems.MOB_COSPLAY_CHESTPLATE.get()).createFor(EntityType.f_20557_)));
        // The witch hat's armour texture points at a vanilla entity texture.
        assertEquals("minecraft:textures/entity/witch.png", new ItemStack(ModItems.WITCH_HAT.get()).m_41720_()
                .getArmorTexture(new ItemStack(ModItems.WITCH_HAT.get()), game.player, EquipmentSlot.HEAD, null));
        game.stop();
    }

    @Test
    void ectoplasmArmourIsWornAndMendedWithEctoplasmAndTheHolySwordKeepsItsWielderPurified() {
        Main game = Main.start(world);
        wear(game, ModItems.ECTOPLASM_HELMET.get());
        ItemStack helmet = game.player.m_6844_(EquipmentSlot.HEAD);
        assertTrue(helmet.m_41720_() instanceof EctoplasmArmorItem);
        // The expected durability is 11 * 15 = 165, the helmet base of 11 times a material
        // multiplier of 15.
        assertEquals(11 * 15, helmet.m_41776_());
        assertTrue(helmet.m_41720_().m_6832_(helmet, new ItemStack(ModItems.ECTOPLASM.get())));

        // The sword goes into the hand for the selected slot 1, and the effect is expected within
        // 2 ticks.
        game.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.HOLY_SWORD.get()));
        game.run("wait 2");
        assertTrue(game.player.m_21023_(ModEffects.PURIFIED.get()));
        // After switching to slot 2, the effect must be gone within 40 ticks.
        game.run("slot 2");
        game.run("wait 40");
        assertFalse(game.player.m_21023_(ModEffects.PURIFIED.get()));
        game.stop();
    }

    @Test
    void theJournalOpensADiscGoesInAJukeboxAndTheCoffinAndScarecrowArePlaced() {
        Main game = Main.start(world);
        game.run("slot 0"); // the journal given on the first login
        // Using the journal sends the open-journal packet and marks it unlocked for the player.
        assertTrue(game.run("use").contains("[client] OpenHallowJournalS2CPacket"));
        assertTrue(HallowJournalData.isUnlocked(game.player));

        game.run("/setblock 2 64 0 minecraft:jukebox");
        game.run("slot 1");
        game.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModMusicDiscs.SPOOKY_DANCE.get()));
        // The disc is used on the jukebox block itself. Both the stored item and the block state
        // flag must show it.
        game.run("use 2 64 0");
        ServerLevel level = game.player.m_284548_();
        assertTrue(((JukeboxBlockEntity) level.m_7702_(new BlockPos(2, 64, 0))).m_8020_(0).m_150930_(ModMusicDiscs.SPOOKY_DANCE.get()));
        assertTrue(level.m_8055_(new BlockPos(2, 64, 0)).m_61143_(JukeboxBlock.HAS_RECORD));
        // With seed 7, none of 50 random picks may be this disc.
        RandomSource random = RandomSource.create(7L);
        for (int i = 0; i < 50; i++) assertFalse(ModMusicDiscs.randomDisc(random).m_150930_(ModMusicDiscs.SATANIC_PANIC.get()));

        game.player.m_21008_(InteractionHand.MAIN_HAND, CoffinBlock.createColouredStack(DyeColor.BLUE));
        // Using the top of y 63 places the blue coffin at y 64, where its colour property is read.
        game.run("use 4 63 4");
        assertEquals(DyeColor.BLUE, level.m_8055_(new BlockPos(4, 64, 4)).m_61143_(CoffinBlock.COLOR));
        game.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModDecorations.SCARECROW_DECORATION_ITEM.get()));
        game.run("use 0 63 4");
        assertTrue(level.m_8055_(new BlockPos(0, 64, 4)).m_60713_(ModDecorations.SCARECROW_DECORATION.get()));
        // The coffin is checked again after the scarecrow is placed, to show it is still standing.
        assertTrue(level.m_8055_(new BlockPos(4, 64, 4)).m_60713_(ModBlocks.COFFIN.get()));
        game.stop();
    }
}
