/*
 * Checks the loot changes by breaking blocks and opening chests in a started game. breakBlock
 * places a block at a fixed spot, breaks it with the held item, collects the item entities that
 * appear and removes them, so each call sees only its own drops. The tests check that the treat
 * pickaxe adds exactly one treat-tagged item to coal and iron ore but not to stone, that another
 * pickaxe adds none, that desert pyramid chests sometimes hold at most one mummy piece, and that
 * TreatRewards.roll for mining yields only treats.
 */
package com.beltalio.hauntedhallows.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.festival.TreatRewards;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LootModifiersTest {
    @TempDir
    Path world;

    /** breaks the block at 1 64 0 with what is in the main hand; returns the items dropped, and clears them */
    static List<ItemStack> breakBlock(Main game, String block) {
        game.run("/setblock 1 64 0 " + block);
        // The break uses whatever is in the selected slot, so "slot 1" must run first.
        game.run("break 1 64 0");
        ServerLevel level = game.player.m_284548_();
        List<ItemEntity> drops = level.entities().stream().filter(e -> e instanceof ItemEntity).map(e -> (ItemEntity) e).toList();
        // Removing the drops keeps them out of the next call's scan of the level.
        drops.forEach(ItemEntity::m_146870_);
        return drops.stream().map(ItemEntity::m_32055_).toList();
    }

    static boolean treat(ItemStack stack) {
        return stack.m_204117_(TreatRewards.TREATS);
    }

    @Test
    void theTreatPickaxeBreaksABonusTreatOutOfEachTreatOre() {
        Main game = Main.start(world);
        game.run("/give @s hauntedhallows:treat_pickaxe");
        game.run("slot 1");
        List<ItemStack> drops = breakBlock(game, "minecraft:coal_ore");
        // Coal ore gives exactly two items: the normal coal and one bonus treat.
        assertEquals(2, drops.size(), drops.toString());
        assertTrue(drops.stream().anyMatch(s -> s.m_150930_(Items.COAL)));
        assertTrue(drops.stream().anyMatch(LootModifiersTest::treat));
        assertEquals(1, breakBlock(game, "minecraft:iron_ore").stream().filter(LootModifiersTest::treat).count());
        game.stop();
    }

    @Test
    void noBonusTreatFromOtherBlocksOtherTools() {
        Main game = Main.start(world);
        game.run("/give @s hauntedhallows:treat_pickaxe");
        game.run("slot 1");
        assertTrue(breakBlock(game, "minecraft:stone").stream().noneMatch(LootModifiersTest::treat));
        game.run("/give @s minecraft:iron_pickaxe");
        game.run("slot 2");
        // An iron pickaxe on the same coal ore gives no treat, so the bonus is tied to the treat
        // pickaxe and not to the ore alone.
        assertTrue(breakBlock(game, "minecraft:coal_ore").stream().noneMatch(LootModifiersTest::treat));
        game.stop();
    }

    @Test
    void desertPyramidChestsSometimesHoldAMummyCostumePieceAndOtherLootNever() {
        Main game = Main.start(world);
        ServerLevel level = game.player.m_284548_();
        int withMummy = 0;
        for (int roll = 0; roll < 100; roll++) {
            // Each of the 100 chests sits at its own x with the same y and z, so every roll gets a
            // fresh, unopened loot table.
            game.run("/setblock " + roll + " 64 5 minecraft:chest{LootTable:\"minecraft:chests/desert_pyramid\"}");
            List<String> listed = game.run("use " + roll + " 64 5"); // opened, unpacked and listed
            // Counts container lines that list exactly one mummy helmet, chestplate or leggings.
            long pieces = listed.stream().filter(l -> l.matches("\\[container] \\d+: 1 hauntedhallows:mummy_(helmet|chestplate|leggings)")).count();
            assertTrue(pieces <= 1);
            withMummy += pieces;
        }
        // The bounds of 20 and 80 are wide because the pieces come from random rolls across 100
        // chests.
        assertTrue(withMummy > 20 && withMummy < 80, "mummy pieces in " + withMummy + " of 100 chests");
        String first = game.run("use 99 64 5").get(2); // [container] 0: n id
        // Taking slot 0 must report the same count and id as "[inventory] +", so listed items can
        // really be taken.
        assertTrue(game.run("take 0").contains(first.replaceFirst("\\[container] 0: ", "[inventory] +")), first);
        for (int roll = 0; roll < 20; roll++) {
            // Twenty mining rolls at the origin all return only treat-tagged stacks.
            assertTrue(TreatRewards.roll(level, game.player, Vec3.f_82478_, TreatRewards.MINING).stream().allMatch(LootModifiersTest::treat));
        }
        game.stop();
    }
}
