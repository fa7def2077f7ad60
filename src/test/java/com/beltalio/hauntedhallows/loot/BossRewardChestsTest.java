/*
 * Checks that a dead boss's drops are moved into chests placed at its position instead of being
 * left as item entities. One helper scans a box around a position for chest block entities;
 * another lists the non-empty stacks among a chest's first 27 slots. The tests cover a werewolf on
 * the ground (one chest, a chat message, no loose items), a demon high in the air whose drops stay
 * loose, a ghost that gets no chest, and a direct call to BossRewardChests.create with many drops.
 * That last test also checks how BossRewardStorage merges stacks and counts the chests needed.
 */
package com.beltalio.hauntedhallows.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.registry.ModEntities;
import com.beltalio.hauntedhallows.registry.ModItems;
import com.beltalio.hauntedhallows.registry.ModTrophies;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BossRewardChestsTest {
    @TempDir
    Path world;

    static List<ChestBlockEntity> chests(ServerLevel level, BlockPos around) {
        List<ChestBlockEntity> found = new ArrayList<>();
        // The box spans 8 blocks each way horizontally, 32 below and 4 above the given position,
        // so chests placed below the death spot are still found.
        for (BlockPos pos : BlockPos.m_121940_(around.m_7918_(-8, -32, -8), around.m_7918_(8, 4, 8))) {
            if (level.m_7702_(pos) instanceof ChestBlockEntity chest) found.add(chest);
        }
        return found;
    }

    static List<ItemStack> contents(ChestBlockEntity chest) {
        List<ItemStack> items = new ArrayList<>();
        // Reads 27 slots and skips those for which m_41619_ is true, so the list size is the
        // number of occupied slots.
        for (int i = 0; i < 27; i++) if (!chest.m_8020_(i).m_41619_()) items.add(chest.m_8020_(i));
        return items;
    }

    @Test
    void aDeadBossLeavesItsDropsInAChestBesideItAndTellsThePlayer() {
        Main game = Main.start(world);
        game.run("/time set night");
        game.run("/summon hauntedhallows:werewolf 3 64 3");
        List<String> out = game.run("/kill @e[type=hauntedhallows:werewolf]");
        // The chat line names the boss and the block position of its chest.
        assertTrue(out.contains("[chat] Werewolf's Rewards await in chests at 3, 64, 3"), out.toString());
        ServerLevel level = game.player.m_284548_();
        // The chest at the boss position has ChestBlock.f_51478_ set to north.
        assertEquals(Direction.NORTH, level.m_8055_(new BlockPos(3, 64, 3)).m_61143_(net.minecraft.world.level.block.ChestBlock.f_51478_));
        List<ChestBlockEntity> chests = chests(level, new BlockPos(3, 64, 3));
        assertEquals(1, chests.size());
        List<ItemStack> loot = contents(chests.get(0));
        assertEquals(1, loot.size());
        assertTrue(loot.get(0).m_150930_(ModTrophies.WEREWOLF_TROPHY_ITEM.get()));
        // No item entity remains, so every drop went into the chest.
        assertTrue(level.entities().stream().noneMatch(e -> e instanceof ItemEntity));
        game.stop();
    }

    @Test
    void withoutAFloorNearbyTheDropsFallAndOtherMobsAreLeftAlone() {
        Main game = Main.start(world);
        game.run("/time set night");
        game.run("/summon hauntedhallows:demon 0 200 0");
        List<String> out = game.run("/kill @e[type=hauntedhallows:demon]");
        // No output line mentions "boss_rewards". At y 200 with no floor nearby, no chest is made
        // and the drops stay loose.
        assertTrue(out.stream().noneMatch(l -> l.contains("boss_rewards")));
        ServerLevel level = game.player.m_284548_();
        assertTrue(level.entities().stream().anyMatch(e -> e instanceof ItemEntity item && item.m_32055_().m_150930_(ModTrophies.DEMON_TROPHY_ITEM.get())));
        game.run("/summon hauntedhallows:ghost 3 64 3");
        game.run("/kill @e[type=hauntedhallows:ghost]");
        // A ghost killed at the same spot where the werewolf got a chest leaves no chest, so other
        // mobs are not handled.
        assertTrue(chests(level, new BlockPos(3, 64, 3)).isEmpty());
        game.stop();
    }

    @Test
    void manyDropsArePackedIntoSeveralChestsThatNeverTouch() {
        Main game = Main.start(world);
        ServerLevel level = game.player.m_284548_();
        // A plain zombie placed at 0.5, 64, 0.5 supplies the position when create is called
        // directly with a hand-built drop list.
        Zombie boss = new Zombie(net.minecraft.world.entity.EntityType.f_20501_, level);
        boss.m_7678_(0.5, 64, 0.5, 0, 0);
        List<ItemEntity> drops = new ArrayList<>();
        for (int i = 0; i < 30; i++) drops.add(new ItemEntity(level, 0, 64, 0, new ItemStack(ModItems.TREAT_PICKAXE.get())));
        // Five stacks of 40 make 200 items that compact into 4 stacks. Together with 30 single
        // pickaxes that gives 34 stacks.
        for (int i = 0; i < 5; i++) drops.add(new ItemEntity(level, 0, 64, 0, new ItemStack(Items.f_42583_, 40)));
        // create returns true and empties the list it was given, which shows it took ownership of
        // every drop.
        assertTrue(BossRewardChests.create(boss, "vampire", drops));
        assertTrue(drops.isEmpty());
        List<ChestBlockEntity> chests = chests(level, new BlockPos(0, 64, 0));
        assertEquals(2, chests.size()); // 30 pickaxes and 200 flesh packed in 4 stacks: 34 stacks
        assertEquals(34, chests.stream().mapToInt(c -> contents(c).size()).sum());
        for (ChestBlockEntity chest : chests) {
            // No horizontal neighbour of any chest is a Blocks.f_50087_ block.
            for (Direction side : Direction.Plane.HORIZONTAL) assertFalse(level.m_8055_(chest.m_58899_().m_121945_(side)).m_60713_(Blocks.f_50087_));
        }
        // Two stacks of 100 become 64, 64, 64 and 8: the total is merged first and then split at
        // the stack limit.
        assertEquals(List.of(64, 64, 64, 8), BossRewardStorage.compact(List.of(new ItemStack(Items.f_42583_, 100), new ItemStack(Items.f_42583_, 100)))
                .stream().map(ItemStack::m_41613_).toList());
        // 28 stacks are one more than 27 slots, so two chests are needed.
        assertEquals(2, BossRewardStorage.chestsNeeded(28));
        // An empty drop list returns false.
        assertFalse(BossRewardChests.create(boss, "vampire", new ArrayList<>()));
        game.stop();
    }
}
