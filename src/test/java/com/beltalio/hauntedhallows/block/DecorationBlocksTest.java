/*
 * Places each decoration block from a held item with scripted use commands and checks the
 * resulting block states, block entity data and drops. Trophies and the lantern store a rotation,
 * so the player's yaw is set before placing to get a known facing. The two-tall lantern and
 * tombstone are checked by breaking one half and looking at the other, and blocks that need
 * support are checked by removing their wall, ceiling or floor with /setblock air. The wall decal
 * depends on the item's NEXT_DESIGN tag advancing through WallDecalDesigns.
 */
package com.beltalio.hauntedhallows.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.block.entity.ScarecrowDecorationBlockEntity;
import com.beltalio.hauntedhallows.block.entity.SpookyWallDecalBlockEntity;
import com.beltalio.hauntedhallows.decoration.WallDecalDesigns;
import com.beltalio.hauntedhallows.item.SpookyWallDecalItem;
import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import org.junit.jupiter.api.Test;

/** Trophies, the ghost sheet lantern, tombstones, the wall decal and the scarecrow figure. */
class DecorationBlocksTest extends BlockGameTest {
    @Test
    void trophiesStandOnAFloorOrHangOnAWallAndPopOffWithoutSupport() {
        hold("hauntedhallows:demon_trophy");
        // Using the top of the ground block at y 63 places a floor trophy at y 64, so WALL must be
        // false.
        run("use 2 63 2");
        assertFalse(state(2, 64, 2).m_61143_(BossTrophyBlock.WALL));
        int facingSouth = state(2, 64, 2).m_61143_(BossTrophyBlock.ROTATION);
        // The yaw is set to 90 before the second placement, so its ROTATION must differ from the
        // first trophy's.
        game.player.m_146922_(90);
        hold("hauntedhallows:vampire_trophy");
        run("use 3 63 2");
        assertNotEquals(facingSouth, state(3, 64, 2).m_61143_(BossTrophyBlock.ROTATION));
        // Stone at y 64 is the wall, and stone at y 66 offers an underside for the ceiling
        // attempt.
        run("/setblock 5 64 5 minecraft:stone", "/setblock 5 66 5 minecraft:stone");
        hold("hauntedhallows:werewolf_trophy");
        // Using the north face of the stone puts a wall trophy at z 4 that faces north.
        run("use 5 64 5 north");
        assertTrue(state(5, 64, 4).m_61143_(BossTrophyBlock.WALL));
        assertEquals(Direction.NORTH, state(5, 64, 4).m_61143_(BossTrophyBlock.FACING));
        hold("hauntedhallows:werewolf_trophy");
        // The down face of the y 66 stone targets y 65.
        run("use 5 66 5 down");
        assertEquals("minecraft:air", block(5, 65, 5)); // never on a ceiling
        // Removing the wall must pop the wall trophy off as a single item.
        run("/setblock 5 64 5 minecraft:air");
        assertEquals("minecraft:air", block(5, 64, 4));
        assertEquals(List.of("hauntedhallows:werewolf_trophy x1"), dropIds());
    }

    @Test
    void theLanternStandsOrHangsTwoTallTurnedToThePlacer() {
        game.player.m_146922_(90);
        hold("hauntedhallows:ghost_sheet_lantern");
        // The lantern fills y 64 and y 65, and a yaw of 90 must map to ROTATION 4 on the lower
        // half.
        run("use 2 63 2");
        assertEquals(DoubleBlockHalf.UPPER, state(2, 65, 2).m_61143_(GhostSheetLanternBlock.f_52858_));
        assertFalse(state(2, 64, 2).m_61143_(GhostSheetLanternBlock.HANGING));
        assertEquals(4, state(2, 64, 2).m_61143_(GhostSheetLanternBlock.ROTATION));
        run("/setblock 5 66 2 minecraft:stone");
        hold("hauntedhallows:ghost_sheet_lantern");
        // Using the underside of the y 66 stone hangs the lantern from y 65 down to y 64, and the
        // lower half is marked HANGING.
        run("use 5 66 2 down");
        assertTrue(state(5, 64, 2).m_61143_(GhostSheetLanternBlock.HANGING));
        run("/setblock 5 66 2 minecraft:air");
        assertEquals("minecraft:air", block(5, 64, 2)); // lost its ceiling
        // Breaking the standing lantern's top half must remove its bottom half as well.
        run("break 2 65 2");
        assertEquals("minecraft:air", block(2, 64, 2));
        // One item comes from the hanging lantern that lost its ceiling and one from the broken
        // standing lantern.
        assertEquals(List.of("hauntedhallows:ghost_sheet_lantern x1", "hauntedhallows:ghost_sheet_lantern x1"), dropIds());
    }

    @Test
    void aTombstoneIsTwoTallAndLosingEitherHalfRemovesBothForOneDrop() {
        hold("hauntedhallows:polished_granite_tombstone");
        run("use 2 63 2");
        assertEquals(DoubleBlockHalf.UPPER, state(2, 65, 2).m_61143_(TombstoneBlock.HALF));
        hold("minecraft:iron_pickaxe"); // stone needs its tool
        // Breaking the lower half must clear the upper half and give a single tombstone.
        run("break 2 64 2");
        assertEquals("minecraft:air", block(2, 65, 2));
        assertEquals(List.of("hauntedhallows:polished_granite_tombstone x1"), dropIds());
        hold("hauntedhallows:polished_granite_tombstone");
        run("use 4 63 2");
        hold("minecraft:iron_pickaxe");
        // Here the upper half is broken instead, and the drop count only rises from one to two.
        run("break 4 65 2");
        assertEquals("minecraft:air", block(4, 64, 2));
        assertEquals(2, drops().size());
        // Stone at y 65 leaves only one free block above the grass at 6 63 2, so the two-tall
        // placement must fail.
        run("/setblock 6 65 2 minecraft:stone");
        hold("hauntedhallows:polished_granite_tombstone");
        run("use 6 63 2");
        assertEquals("minecraft:grass_block", block(6, 63, 2)); // no room
        assertEquals("minecraft:air", block(6, 64, 2));
    }

    @Test
    void theDecalTakesTheItemsNextDesignOnAWallAndFallsWithIt() {
        run("/setblock 2 64 2 minecraft:stone");
        ItemStack decals = hold(stack("hauntedhallows:spooky_wall_decal", 2));
        // The NEXT_DESIGN tag chooses the design of the next decal placed; here it is set to the
        // fallback design.
        decals.m_41784_().m_128359_(SpookyWallDecalItem.NEXT_DESIGN, WallDecalDesigns.FALLBACK.toString());
        run("use 2 64 2 south");
        assertEquals(WallDecalDesigns.FALLBACK, ((SpookyWallDecalBlockEntity) be(2, 64, 3)).getDesign());
        // After placing, the tag advances to the first entry of WallDecalDesigns.all().
        assertEquals(WallDecalDesigns.all().get(0).toString(), decals.m_41783_().m_128461_(SpookyWallDecalItem.NEXT_DESIGN));
        // The top face of the stone is not a wall, so nothing may appear above it.
        run("use 2 64 2 up");
        assertEquals("minecraft:air", block(2, 65, 2)); // walls only
        // A decal set with /setblock has no item tag, so it must still receive a design that
        // WallDecalDesigns accepts.
        run("/setblock 4 64 4 hauntedhallows:spooky_wall_decal[facing=west]");
        assertTrue(WallDecalDesigns.isValid(((SpookyWallDecalBlockEntity) be(4, 64, 4)).getDesign())); // a random one
        // Removing the stone must take the decal on its face with it.
        run("/setblock 2 64 2 minecraft:air");
        assertEquals("minecraft:air", block(2, 64, 3));
    }

    @Test
    void theScarecrowWearsAHeadAndChestArmourGivesThemBackAndDropsThem() {
        hold("hauntedhallows:scarecrow_decoration");
        run("use 2 63 2");
        hold(ItemStack.f_41583_);
        // Using the figure empty-handed without sneaking only shows the help text.
        assertTrue(run("use 2 64 2").contains("[action bar] Use a helmet, chestplate or head to dress the scarecrow; sneak empty-handed to take a piece off"));
        hold("minecraft:carved_pumpkin");
        // The carved pumpkin is used on the upper block at y 65 and ends up in the HEAD slot.
        run("use 2 65 2");
        hold("hauntedhallows:mummy_chestplate");
        // The chestplate goes on through the lower block, while the leggings are refused and stay
        // in the hand.
        run("use 2 64 2 north");
        hold("hauntedhallows:mummy_leggings");
        run("use 2 64 2 north");
        assertTrue(game.player.m_21205_().m_150930_(stack("hauntedhallows:mummy_leggings", 1).m_41720_())); // not worn
        ScarecrowDecorationBlockEntity figure = (ScarecrowDecorationBlockEntity) be(2, 64, 2);
        assertTrue(figure.getArmor(EquipmentSlot.HEAD).m_150930_(stack("minecraft:carved_pumpkin", 1).m_41720_()));
        hold(ItemStack.f_41583_);
        // A sneaking, empty-handed use on the head block hands the pumpkin back.
        run("sneak on", "use 2 65 2");
        assertTrue(game.player.m_21205_().m_150930_(stack("minecraft:carved_pumpkin", 1).m_41720_()));
        hold("minecraft:skeleton_skull");
        run("sneak off", "use 2 65 2"); // a skull replaces the pumpkin head
        assertTrue(figure.getArmor(EquipmentSlot.HEAD).m_150930_(stack("minecraft:skeleton_skull", 1).m_41720_()));
        // Breaking the top block drops the worn chestplate along with the figure item.
        run("break 2 65 2");
        assertTrue(dropIds().contains("hauntedhallows:mummy_chestplate x1"));
        assertTrue(dropIds().contains("hauntedhallows:scarecrow_decoration x1"));
    }
}
