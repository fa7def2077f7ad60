package com.beltalio.hauntedhallows.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.registry.ModItems;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FestivalMobsTest {
    @TempDir
    Path world;

    @Test
    void theScarecrowWatchesWithoutTurningAndDropsWheatAndSometimesItsCostume() {
        Main game = Main.start(world);
        game.run("/summon hauntedhallows:scarecrow 3 64 3");
        ScarecrowEntity scarecrow = GhostTest.only(game, ScarecrowEntity.class);
        // Ticks up to 600 times, stopping once the head angle moves off zero, while the body angle
        // must stay at 0.
        for (int i = 0; i < 600 && scarecrow.f_20885_ == 0.0F; i++) game.tick();
        assertEquals(0.0F, scarecrow.m_146908_());
        assertTrue(scarecrow.f_20885_ != 0.0F, "the head turns to the player");
        game.run("/give @s hauntedhallows:demon_sword"); // 10: one hit
        game.run("slot 1");
        Set<Integer> wheat = new HashSet<>();
        boolean costume = false;
        // Repeats until both wheat counts and a costume piece have been seen, with at most 200
        // scarecrows.
        for (int i = 0; i < 200 && !(costume && wheat.size() == 2); i++) {
            // Pulls the number out of "(entity N)" in the summon reply, so the attack verb can aim
            // at this scarecrow.
            String summoned = game.run("/summon hauntedhallows:scarecrow 3 64 3").toString().replaceAll("(?s).*\\(entity (\\d+)\\).*", "$1");
            for (int hit = 0; hit < 4; hit++) game.run("attack " + summoned);
            for (var e : game.player.m_284548_().entities()) {
                if (!(e instanceof ItemEntity item)) continue;
                ItemStack stack = item.m_32055_();
                if (stack.m_150930_(Items.f_42405_)) wheat.add(stack.m_41613_());
                else costume |= List.of(ModItems.SCARECROW_HELMET.get(), ModItems.SCARECROW_CHESTPLATE.get(), ModItems.SCARECROW_LEGGINGS.get()).contains(stack.m_41720_());
                // Each item entity is discarded after it is counted, so the next round sees only
                // new drops.
                item.m_146870_();
            }
        }
        // Wheat stacks hold 1 or 2 and nothing else, and both sizes must occur.
        assertEquals(Set.of(1, 2), wheat);
        // At 1 in 24 a kill, 200 kills all miss with odds of about (23/24)^200 ≈ 0.0002.
        assertTrue(costume, "1 in 24 drops a costume piece");
        game.stop();
    }

    @Test
    void aCrowFleesAScarecrowAndAPlayerNearby() {
        Main game = Main.start(world);
        game.run("/summon hauntedhallows:scarecrow 22 64 20");
        // The crow starts about 2.2 blocks from the scarecrow, and after 40 ticks it must be well
        // away.
        game.run("/summon hauntedhallows:crow 20 66 20");
        CrowEntity crow = GhostTest.only(game, CrowEntity.class);
        ScarecrowEntity scarecrow = GhostTest.only(game, ScarecrowEntity.class);
        game.run("wait 40");
        assertTrue(crow.m_20280_(scarecrow) > 100.0, "fled: " + crow.m_20182_());
        scarecrow.m_146870_();
        // With the scarecrow gone, the player is moved 2 blocks toward +z of the crow to test
        // flight from a player alone.
        game.run("/tp @s " + crow.m_20185_() + " " + crow.m_20186_() + " " + (crow.m_20189_() + 2));
        game.run("wait 40");
        assertTrue(crow.m_20280_(game.player) > 25.0, "fled the player: " + crow.m_20182_());
        game.stop();
    }

    @Test
    void aCrowPerchesOnHayUnhurtAndThreeCrowsMobAZombie() {
        Main game = Main.start(world);
        // The player is moved far off so that fleeing does not spoil the perch.
        game.run("/tp @s 60 64 60");
        // The loop places a 7 × 7 grid of hay, one block every 4 from x and z 8 to 32.
        for (int x = -12; x <= 12; x += 4) for (int z = -12; z <= 12; z += 4) game.run("/setblock " + (20 + x) + " 64 " + (20 + z) + " minecraft:hay_block");
        game.run("/summon hauntedhallows:crow 22 67 22");
        CrowEntity crow = GhostTest.only(game, CrowEntity.class);
        // A crow counts as perched when it rests 0.025 above the top of the hay and the block
        // under it is the checked kind.
        java.util.function.BooleanSupplier perched = () -> Math.abs(crow.m_20186_() - 65.025) < 0.05
                && game.player.m_284548_().m_8055_(crow.m_20183_().m_7495_()).m_60713_(net.minecraft.world.level.block.Blocks.f_50335_);
        for (int i = 0; i < 1500 && !perched.getAsBoolean(); i++) game.tick();
        assertTrue(perched.getAsBoolean(), "perched: " + crow.m_20182_());
        // Health 4 shows that the perch did it no harm.
        assertEquals(4.0F, crow.m_21223_());
        crow.m_146870_();
        game.run("/summon minecraft:zombie 40 64 40 {NoAI:1b}"); // held still: a zombie now hunts the player
        // The concatenation gives z 40, 41 and 42, so three crows start next to the still zombie.
        for (int i = 0; i < 3; i++) game.run("/summon hauntedhallows:crow 42 67 4" + i);
        var zombie = GhostTest.only(game, net.minecraft.world.entity.monster.Zombie.class);
        game.run("wait 200");
        assertTrue(zombie.m_21223_() < 20.0F, "bitten");
        game.stop();
    }

    @Test
    void theTrickOrTreaterIsAnInvulnerableChildThatLeavesWhenHallowNightEnds() {
        Main game = Main.start(world);
        game.run("/time set midnight");
        game.run("/hallownight active true");
        game.run("/summon hauntedhallows:trick_or_treater 4 64 4");
        TrickOrTreaterEntity visitor = GhostTest.only(game, TrickOrTreaterEntity.class);
        // The visitor is a child and refuses the player's blow.
        assertTrue(visitor.m_6162_());
        assertFalse(visitor.m_6469_(game.player.m_269291_().m_269075_(game.player), 5.0F));
        game.run("wait 40");
        assertFalse(visitor.m_213877_());
        game.run("/hallownight active false");
        // Turning Hallow Night off removes the visitor at once, with no tick between.
        assertTrue(visitor.m_213877_());
        game.stop();
    }
}
