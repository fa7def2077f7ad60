/*
 * Tests the coffin block through driver commands on a fresh game per test. lid() empties the hand
 * and sneak-uses the coffin at 0 64 2, which opens or closes its lid, so it assumes a coffin half
 * is there. The tests cover a coloured pair placed from one item, and upright placement from a
 * side face or while sneaking along with its need for a floor. They also cover day sleep skipping
 * to nightfall with a respawn point, and creative breaking that clears both halves with no drops.
 */
package com.beltalio.hauntedhallows.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.properties.BedPart;
import org.junit.jupiter.api.Test;

/** The coffin: a coloured pair, its lid, day-sleep to nightfall, a respawn point, and its breaking. */
class CoffinBlockTest extends BlockGameTest {
    private void lid() {
        hold(ItemStack.f_41583_);
        run("sneak on", "use 0 64 2", "sneak off");
    }

    @Test
    void theItemPlacesAPairInItsColourAndASurvivalBreakGivesOneBack() {
        hold(CoffinBlock.createColouredStack(DyeColor.BLUE));
        // Placed on top of 0 63 2, the foot goes to 0 64 2 and the head one block further in z at
        // 0 64 3.
        run("use 0 63 2");
        assertEquals(BedPart.FOOT, state(0, 64, 2).m_61143_(CoffinBlock.f_49440_));
        assertEquals(BedPart.HEAD, state(0, 64, 3).m_61143_(CoffinBlock.f_49440_));
        assertEquals(DyeColor.BLUE, state(0, 64, 3).m_61143_(CoffinBlock.COLOR));
        assertFalse(state(0, 64, 3).m_61143_(CoffinBlock.WALL_MOUNTED));
        ItemStack picked = state(0, 64, 3).m_60734_().m_7397_(level(), new BlockPos(0, 64, 3), state(0, 64, 3));
        assertEquals(DyeColor.BLUE, CoffinBlock.getCoffinColour(picked));
        // Breaking the foot also removes the head, and the survival break leaves exactly one
        // dropped item, still blue.
        run("break 0 64 2");
        assertEquals("minecraft:air", block(0, 64, 3));
        List<ItemStack> drops = drops();
        assertEquals(1, drops.size());
        assertEquals(DyeColor.BLUE, CoffinBlock.getCoffinColour(drops.get(0)));
    }

    @Test
    void aSideFaceOrSneakingStandsItUprightOnASturdyFloor() {
        run("/setblock 0 64 3 minecraft:stone");
        hold("hauntedhallows:coffin");
        // Using the north face of the stone at 0 64 3 stands the coffin upright at 0 64 2, with
        // its head above at 0 65 2.
        run("use 0 64 3 north");
        assertTrue(state(0, 64, 2).m_61143_(CoffinBlock.WALL_MOUNTED));
        assertEquals(BedPart.HEAD, state(0, 65, 2).m_61143_(CoffinBlock.f_49440_));
        hold(ItemStack.f_41583_);
        // The sneaking empty-hand use opens the lid; the plain use after it rests in the upright
        // coffin.
        run("sneak on", "use 0 64 2", "sneak off", "use 0 64 2");
        assertTrue(game.player.m_5803_());
        BlockPos spawn = game.player.m_8961_();
        assertEquals(new BlockPos(0, 65, 2), spawn); // the upper half
        var standUp = ((CoffinBlock) state(0, 65, 2).m_60734_()).getRespawnPosition(state(0, 65, 2), game.player.m_6095_(), level(), spawn, 0, game.player);
        assertEquals(64.0, standUp.orElseThrow().f_82480_, 1e-6); // beside the lower half
        run("wait 101");
        hold("hauntedhallows:coffin");
        // Sneaking stands the coffin upright even when used on a top face: lower half at 4 64 0,
        // upper at 4 65 0.
        run("sneak on", "use 4 63 0");
        assertTrue(state(4, 65, 0).m_61143_(CoffinBlock.WALL_MOUNTED));
        // Removing the floor under the lower half makes both halves disappear.
        run("sneak off", "/setblock 4 63 0 minecraft:air");
        assertEquals("minecraft:air", block(4, 64, 0)); // no floor, no coffin
        assertEquals("minecraft:air", block(4, 65, 0));
        // The side placement at 6 64 1 would need a floor at 6 63 1, which is cleared, so nothing
        // is placed.
        run("/setblock 6 64 0 minecraft:stone", "/setblock 6 63 1 minecraft:air");
        hold("hauntedhallows:coffin");
        run("use 6 64 0 south");
        assertEquals("minecraft:air", block(6, 64, 1));
    }

    @Test
    void aDaySleepInAnOpenCoffinSkipsToNightfallAndReopensTheLid() {
        hold("hauntedhallows:coffin");
        run("use 0 63 2");
        hold(ItemStack.f_41583_);
        // A newly placed coffin has its lid shut and refuses rest until lid() opens it.
        assertTrue(run("use 0 64 2").contains("[action bar] Open the coffin before resting in it"));
        lid();
        assertTrue(state(0, 64, 3).m_61143_(CoffinBlock.OPEN));
        run("use 0 64 2");
        assertTrue(game.player.m_5803_());
        assertFalse(state(0, 64, 2).m_61143_(CoffinBlock.OPEN)); // closed over the sleeper
        assertTrue(state(0, 64, 2).m_61143_(CoffinBlock.f_49441_));
        lid();
        assertFalse(state(0, 64, 2).m_61143_(CoffinBlock.OPEN)); // not while occupied
        assertEquals(new BlockPos(0, 64, 3), game.player.m_8961_()); // a respawn point
        // 101 ticks of rest wake the player with the time near 13000 of the 24000-tick day,
        // allowing 10 ticks either way.
        run("wait 101");
        assertFalse(game.player.m_5803_());
        assertEquals(13000, level().m_46468_() % 24000, 10);
        assertTrue(state(0, 64, 2).m_61143_(CoffinBlock.OPEN) && state(0, 64, 3).m_61143_(CoffinBlock.OPEN));
        // The stored sleep position is removed from the player's persistent data once the rest
        // ends.
        assertFalse(game.player.getPersistentData().m_128441_(CoffinBlock.SLEEP_POS_TAG));
        // At nightfall the same coffin refuses a new rest, and the player stays awake.
        assertTrue(run("use 0 64 2").contains("[action bar] You can only rest in a coffin during the day"));
        assertFalse(game.player.m_5803_());
        run("/kill @s", "respawn");
        // -0.5 64 3.5 is the centre of the block one step west of the head at 0 64 3.
        assertEquals(new net.minecraft.world.phys.Vec3(-0.5, 64, 3.5), game.player.m_20182_()); // beside the coffin, as it says
    }

    @Test
    void aCreativeBreakRemovesBothHalvesWithoutDrops() {
        hold("hauntedhallows:coffin");
        run("use 0 63 0"); // a flat coffin, its head at 0 64 1 just north of the upright one
        hold("hauntedhallows:coffin");
        // The sneaking placement on 0 63 2 gives an upright coffin at 0 64 2 and 0 65 2.
        run("sneak on", "use 0 63 2", "sneak off");
        game.player.setGameMode("creative");
        // A creative break of the lower half clears the upper half as well, while the flat coffin
        // beside it stays.
        run("break 0 64 2");
        assertEquals("minecraft:air", block(0, 64, 2));
        assertEquals("minecraft:air", block(0, 65, 2));
        assertEquals("hauntedhallows:coffin", block(0, 64, 1)); // the neighbour stays
        hold("hauntedhallows:coffin");
        // A flat coffin at 3 64 2 and 3 64 3 broken at its foot leaves both cells empty and no
        // item entity in the level.
        run("use 3 63 2", "break 3 64 2");
        assertEquals("minecraft:air", block(3, 64, 3));
        assertTrue(drops().isEmpty());
    }
}
