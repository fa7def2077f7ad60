/*
 * Exercises barbed wire, toffee and maze farmland against the player and mobs, letting game ticks
 * pass with scripted waits. Barbed wire connection flags are checked against neighbouring wire and
 * a solid face, and its damage is measured with natural regeneration off. step() measures how far
 * the player moves in one tick from a fixed push, which is how the toffee's slowing is detected.
 * Maze farmland is compared side by side with plain farmland through falls and forced random
 * ticks.
 */
package com.beltalio.hauntedhallows.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Barbed wire, toffee and maze farmland: what they do to what walks in or falls on them. */
class HazardBlocksTest extends BlockGameTest {
    @Test
    void barbedWireJoinsItsNeighboursAndHurtsWhatStandsInIt() {
        hold(stack("hauntedhallows:barbed_wire", 3));
        // The two wires touch each other, and the stone south of the first wire gives it a sturdy
        // face to join.
        run("use 0 63 0", "use 1 63 0", "/setblock 0 64 1 minecraft:stone");
        assertEquals(true, state(0, 64, 0).m_61143_(BarbedWireBlock.EAST));
        assertEquals(true, state(1, 64, 0).m_61143_(BarbedWireBlock.WEST));
        assertEquals(true, state(0, 64, 0).m_61143_(BarbedWireBlock.SOUTH)); // a sturdy stone face
        // The second wire has nothing south of it.
        assertFalse(state(1, 64, 0).m_61143_(BarbedWireBlock.SOUTH));
        // Natural regeneration is off so the player's lost health stays measurable.
        level().m_46469_().set(net.minecraft.world.level.GameRules.RULE_NATURAL_REGENERATION, false);
        run("/summon minecraft:zombie 1.5 64 0.5 {NoAI:1b}", "wait 20"); // held still: a zombie now hunts the player
        assertEquals(16.0F, game.player.m_21223_()); // 2 every 10 ticks
        // The only other living entity is the summoned zombie, and it must also have lost health.
        LivingEntity zombie = (LivingEntity) level().entities().stream().filter(e -> e != game.player && e instanceof LivingEntity).findFirst().orElseThrow();
        assertTrue(zombie.m_21223_() < zombie.m_21233_());
        hold("minecraft:iron_pickaxe"); // iron needs its tool
        // Removing the east wire clears the EAST flag on the first wire.
        run("break 1 64 0");
        assertFalse(state(0, 64, 0).m_61143_(BarbedWireBlock.EAST));
        assertTrue(dropIds().contains("hauntedhallows:barbed_wire x1"));
    }

    private double step() {
        // Sets a velocity of 0.4 along x, runs one tick and returns the x distance actually
        // covered.
        game.player.m_20256_(new Vec3(0.4, 0, 0));
        double x = game.player.m_20185_();
        run("wait 1");
        return game.player.m_20185_() - x;
    }

    @Test
    void toffeeSlowsWhatOverlapsItAndNeedsAFloor() {
        run("/tp @s 0.5 64 0.5");
        // On open ground the full 0.4 is travelled in the tick.
        assertEquals(0.4, step(), 1e-6);
        run("/tp @s 0.5 64 0.5", "/setblock 0 64 0 hauntedhallows:toffee", "wait 1");
        // Inside toffee the same push covers only 0.1.
        assertEquals(0.1, step(), 1e-6);
        // Toffee at 3 64 0 whose floor is then removed must itself disappear.
        run("/setblock 3 64 0 hauntedhallows:toffee", "/setblock 3 63 0 minecraft:air");
        assertEquals("minecraft:air", block(3, 64, 0));
    }

    @Test
    void mazeFarmlandIsNeverTrampledAndNeverDries() {
        run("/setblock 0 63 0 hauntedhallows:maze_farmland", "/setblock 3 63 0 minecraft:farmland");
        // A fall from y 68 onto the farmland at y 63, with 20 ticks to land, is what tramples
        // plain farmland.
        run("/tp @s 0.5 68 0.5", "wait 20");
        assertEquals("hauntedhallows:maze_farmland", block(0, 63, 0));
        assertTrue(game.player.m_21223_() < 20.0F); // the fall still hurts
        run("/tp @s 3.5 68 0.5", "wait 20");
        assertEquals("minecraft:dirt", block(3, 63, 0)); // plain farmland is trampled
        run("/setblock 3 63 0 minecraft:farmland");
        // Two forced random ticks on each block, with no water anywhere near.
        for (int i = 0; i < 2; i++) {
            state(0, 63, 0).m_60734_().m_213898_(state(0, 63, 0), level(), new BlockPos(0, 63, 0), level().f_46441_);
            state(3, 63, 0).m_60734_().m_213898_(state(3, 63, 0), level(), new BlockPos(3, 63, 0), level().f_46441_);
        }
        assertEquals("hauntedhallows:maze_farmland", block(0, 63, 0));
        assertEquals("minecraft:dirt", block(3, 63, 0)); // plain farmland dries out away from water
        // A break attempt must leave the maze farmland in place.
        run("break 0 63 0");
        assertEquals("hauntedhallows:maze_farmland", block(0, 63, 0)); // unbreakable
    }
}
