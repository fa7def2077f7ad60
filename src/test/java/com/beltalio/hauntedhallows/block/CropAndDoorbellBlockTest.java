/*
 * Drives the garlic crop, the three-part corn crop and the doorbell through scripted commands from
 * the BlockGameTest helpers, then checks block states, held stack counts and the collected drops.
 * Each test builds its own farmland or stone at fixed coordinates. The grow helper forces random
 * ticks so crop growth does not depend on waiting. Doorbell rings only get an answer once Hallow
 * night is switched on and the time is set to night.
 */
package com.beltalio.hauntedhallows.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.festival.DoorbellResidents;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** Garlic and corn crops, and the doorbell. */
class CropAndDoorbellBlockTest extends BlockGameTest {
    /** random ticks at the position until its age reaches the wanted one (at most 200) */
    private void grow(int x, int y, int z, net.minecraft.world.level.block.state.properties.IntegerProperty age, int wanted) {
        BlockPos pos = new BlockPos(x, y, z);
        // The state is read again on every pass because each random tick may replace it. The cap
        // of 200 passes stops the loop for a crop that cannot grow any further, which leaves it at
        // its current age.
        for (int i = 0; i < 200 && state(x, y, z).m_61143_(age) < wanted; i++) state(x, y, z).m_60734_().m_213898_(state(x, y, z), level(), pos, level().f_46441_);
    }

    @Test
    void garlicIsPlantedOnFarmlandGrowsAndDropsGarlic() {
        run("/setblock 2 63 2 minecraft:farmland", "/setblock 4 63 2 minecraft:farmland");
        ItemStack garlic = hold(stack("hauntedhallows:garlic", 3));
        // Grass at 6 63 2 is the control: the seed is tried there first and must leave air above
        // it.
        run("use 6 63 2");
        assertEquals("minecraft:air", block(6, 64, 2)); // not on grass
        run("use 2 63 2", "use 4 63 2");
        // Three garlic minus the two plantings on farmland leaves one, which shows the attempt on
        // grass used nothing.
        assertEquals(1, garlic.m_41613_());
        grow(2, 64, 2, GarlicCropBlock.AGE, 3);
        assertEquals(3, state(2, 64, 2).m_61143_(GarlicCropBlock.AGE));
        // The unripe crop at 4 64 2 gives back only the one garlic it was planted with.
        run("break 4 64 2");
        assertEquals(List.of("hauntedhallows:garlic x1"), dropIds());
        run("break 2 64 2");
        // The sum still includes the one garlic from the first break, so the asserted range of 3
        // to 5 means the ripe crop gave 2 to 4.
        int total = drops().stream().mapToInt(ItemStack::m_41613_).sum();
        assertTrue(total >= 3 && total <= 5, "ripe garlic gives 2 to 4: " + dropIds());
    }

    @Test
    void cornGrowsInPartsThatShareTheAgeAndFallWithTheStalk() {
        run("/setblock 2 63 2 minecraft:farmland");
        hold("hauntedhallows:corn_kernels");
        run("use 2 63 2");
        assertEquals(CornCropBlock.CornPart.LOWER, state(2, 64, 2).m_61143_(CornCropBlock.PART));
        // Reaching MIDDLE_AGE must add the middle part one block up, and reaching MAX_AGE adds the
        // upper part at y 66.
        grow(2, 64, 2, CornCropBlock.AGE, CornCropBlock.MIDDLE_AGE);
        assertEquals(CornCropBlock.CornPart.MIDDLE, state(2, 65, 2).m_61143_(CornCropBlock.PART));
        grow(2, 64, 2, CornCropBlock.AGE, CornCropBlock.MAX_AGE);
        assertEquals(CornCropBlock.CornPart.UPPER, state(2, 66, 2).m_61143_(CornCropBlock.PART));
        // The top block carries MAX_AGE as well, which shows every part holds the same age.
        assertEquals(CornCropBlock.MAX_AGE, state(2, 66, 2).m_61143_(CornCropBlock.AGE));
        // Stone at y 65 leaves no room above this second stalk.
        run("/setblock 4 63 2 minecraft:farmland", "/setblock 4 65 2 minecraft:stone", "/setblock 4 64 2 hauntedhallows:corn_crop");
        grow(4, 64, 2, CornCropBlock.AGE, CornCropBlock.MAX_AGE);
        // The stalk stops one age short of MIDDLE_AGE, the step that would add the middle part;
        // grow gives up after its 200 ticks.
        assertEquals(CornCropBlock.MIDDLE_AGE - 1, state(4, 64, 2).m_61143_(CornCropBlock.AGE)); // no room to grow taller
        // Breaking the lowest block must also clear the upper part at y 66.
        run("break 2 64 2");
        assertEquals("minecraft:air", block(2, 66, 2));
        assertEquals(List.of("hauntedhallows:corn_cob x1", "hauntedhallows:corn_kernels x1"), dropIds()); // the ripe ear falls with the stalk
    }

    @Test
    void theDoorbellRingsThroughDoorbellVisitsAndItsRemovalFreesTheResident() {
        run("/setblock 2 64 2 minecraft:stone");
        hold("hauntedhallows:doorbell");
        // The doorbell goes on the south face of the stone, so it lands at 2 64 3.
        run("use 2 64 2 south");
        hold(ItemStack.f_41583_);
        // Outside Hallow night the only output line is the echo of the command itself.
        assertEquals(List.of("> use 2 64 3"), run("use 2 64 3")); // not on Hallow night
        // Time 14000 puts the world at night, which the ring needs along with the mode.
        run("/hallownight mode on", "/time set 14000");
        assertTrue(run("use 2 64 3").contains("[action bar] Nobody lives near this doorbell"));
        run("/summon minecraft:villager 4.5 64 5.5");
        hold("hauntedhallows:doorbell");
        // A sneaking use of a held doorbell on the villager binds it to the bell, as the next
        // ring's message confirms.
        run("sneak on", "useon minecraft:villager", "sneak off");
        hold(ItemStack.f_41583_);
        assertTrue(run("use 2 64 3").contains("[action bar] entity.minecraft.villager now answers this doorbell"));
        BlockPos bell = new BlockPos(2, 64, 3);
        // The binding is kept in the level's DoorbellResidents data, keyed by the bell position.
        assertTrue(DoorbellResidents.get(level()).residentAt(bell) != null);
        run("break 2 64 3");
        assertNull(DoorbellResidents.get(level()).residentAt(bell));
        run("/setblock 5 64 5 hauntedhallows:silver_block", "break 5 64 5", "break 2 64 2"); // stone ships no loot table here: nothing
        // Without a pickaxe the silver block gives nothing, so the list still holds only the
        // doorbell from the earlier break.
        assertEquals(List.of("hauntedhallows:doorbell x1"), dropIds()); // silver needs a pickaxe
        hold("hauntedhallows:silver_pickaxe");
        run("/setblock 5 64 5 hauntedhallows:silver_block", "break 5 64 5");
        assertEquals(List.of("hauntedhallows:doorbell x1", "hauntedhallows:silver_block x1"), dropIds());
    }
}
