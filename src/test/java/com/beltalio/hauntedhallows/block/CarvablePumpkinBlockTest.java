/*
 * Tests pumpkin carving through driver commands. It covers the knife turning a pumpkin carvable
 * and opening the carving screen, mouse drags painting cells that are saved when the screen
 * closes, and the distance limit on that save. It also covers wearing a carved pumpkin, the
 * stencil copying and applying patterns, and the carving staying on the item through breaking,
 * picking and placing. A carving is four longs, 256 bits for the 16x16 grid, one bit per cell.
 */
package com.beltalio.hauntedhallows.block;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.block.entity.CarvablePumpkinBlockEntity;
import com.beltalio.hauntedhallows.item.PumpkinStencilItem;
import com.beltalio.hauntedhallows.registry.ModBlocks;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** Pumpkin carving: the knife's screen and packet, the stencil, and the carving kept on the item. */
class CarvablePumpkinBlockTest extends BlockGameTest {
    private long[] carving(int x, int y, int z) {
        // The block at that position must hold a CarvablePumpkinBlockEntity, or the cast fails.
        return ((CarvablePumpkinBlockEntity) be(x, y, z)).getCarving();
    }

    @Test
    void theKnifeTurnsAPumpkinCarvableAndTheScreenCarvesItFromNearby() {
        run("/setblock 2 64 2 minecraft:pumpkin");
        hold("hauntedhallows:pumpkin_carving_knife");
        List<String> out = run("use 2 64 2 north");
        assertEquals("hauntedhallows:carvable_pumpkin", block(2, 64, 2));
        assertTrue(out.contains("[client] OpenCarvingScreenS2CPacket"), out.toString());
        assertTrue(out.contains("[screen] PumpkinCarvingScreen"));
        // the 16x16 grid of 8-pixel cells starts at 149, 39 on the 427x240 screen
        run("drag 153 43 177 43", "press 256");
        // 15 is binary 1111, the four lowest bits of the first long, so the first cell is the
        // lowest bit.
        assertArrayEquals(new long[] {15, 0, 0, 0}, carving(2, 64, 2)); // the first four cells of the top row
        // y 51 is row (51 - 39) / 8 = 1, so the click would set bit 16; closing after a teleport
        // 10 blocks away leaves the carving unchanged.
        run("use 2 64 2 north", "click 153 51", "/tp @s 12 64 2", "press 256");
        assertArrayEquals(new long[] {15, 0, 0, 0}, carving(2, 64, 2)); // too far away
    }

    @Test
    void aBrokenCarvedPumpkinIsPickedUpWithItsCarvingAndWornShowsTheOverlay() {
        run("/setblock 0 64 0 hauntedhallows:carvable_pumpkin"); // where the player stands
        ((CarvablePumpkinBlockEntity) be(0, 64, 0)).setCarving(new long[] {1, 2, 3, 4});
        run("break 0 64 0");
        // Ten ticks after the break the dropped block item has been picked up into the inventory.
        assertTrue(run("wait 10").contains("[inventory] +1 hauntedhallows:carvable_pumpkin"));
        run("slot 1", "wear");
        // Wearing moves the stack from the hand to the head slot, so the hand is empty and the
        // head stack still holds the carving.
        assertArrayEquals(new long[] {1, 2, 3, 4}, CarvablePumpkinBlockEntity.getCarvingFromItem(game.player.m_6844_(net.minecraft.world.entity.EquipmentSlot.HEAD)));
        assertTrue(game.player.m_21205_().m_41619_());
        // The second line of the frame output must name the pumpkin blur overlay while the carved
        // pumpkin is worn.
        assertTrue(run("frame").get(1).endsWith(", overlay textures/misc/pumpkinblur.png"));
    }

    @Test
    void theStencilCopiesOrAppliesAPattern() {
        run("/setblock 2 64 2 hauntedhallows:carvable_pumpkin", "/setblock 4 64 2 hauntedhallows:custom_jack_o_lantern");
        ItemStack stencil = hold("hauntedhallows:pumpkin_stencil");
        // A freshly set pumpkin has no carving, so the first use has nothing to copy.
        assertTrue(run("use 2 64 2 north").contains("[action bar] This pumpkin has no carving to copy"));
        ((CarvablePumpkinBlockEntity) be(2, 64, 2)).setCarving(new long[] {1, 2, 3, 4});
        assertTrue(run("use 2 64 2 north").contains("[action bar] The pumpkin's carving is copied onto the stencil"));
        assertArrayEquals(new long[] {1, 2, 3, 4}, PumpkinStencilItem.getStoredPattern(stencil));
        // The stencil now holds a pattern, and a plain use on the lantern carves that pattern into
        // it.
        assertTrue(run("use 4 64 2 north").contains("[action bar] The stencil's pattern is carved into the pumpkin"));
        assertArrayEquals(new long[] {1, 2, 3, 4}, carving(4, 64, 2));
        ((CarvablePumpkinBlockEntity) be(2, 64, 2)).setCarving(new long[] {5, 6, 7, 8});
        // The stencil already holds 1 2 3 4 here, and the sneaking use on the recarved pumpkin
        // copies its new 5 6 7 8.
        assertTrue(run("sneak on", "use 2 64 2 north").contains("[action bar] The pumpkin's carving is copied onto the stencil"));
        assertArrayEquals(new long[] {5, 6, 7, 8}, PumpkinStencilItem.getStoredPattern(stencil)); // sneaking overwrites it
        // Only the jack o' lantern variant reports itself lit.
        assertTrue(((CarvablePumpkinBlock) ModBlocks.CUSTOM_JACK_O_LANTERN.get()).isLit());
        assertFalse(((CarvablePumpkinBlock) ModBlocks.CARVABLE_PUMPKIN.get()).isLit());
    }

    @Test
    void aStencilGivenWithItsPatternAppliesIt() {
        // The given stencil carries HasPattern and a long array StoredCarving, the tags the
        // stencil is read by; slot 1 selects it.
        run("/setblock 2 64 2 hauntedhallows:carvable_pumpkin", "/give @s hauntedhallows:pumpkin_stencil{HasPattern:1b,StoredCarving:[L;7L,0L,0L,1L]}", "slot 1");
        assertTrue(run("use 2 64 2 north").contains("[action bar] The stencil's pattern is carved into the pumpkin"));
        assertArrayEquals(new long[] {7, 0, 0, 1}, carving(2, 64, 2));
    }

    @Test
    void theCarvingStaysOnTheItemWhenBrokenPickedOrPlaced() {
        run("/setblock 2 64 2 hauntedhallows:custom_jack_o_lantern");
        ((CarvablePumpkinBlockEntity) be(2, 64, 2)).setCarving(new long[] {5, 6, 7, 8});
        // Pick-block on the lantern gives an item that already carries the carving.
        ItemStack picked = state(2, 64, 2).m_60734_().m_7397_(level(), new BlockPos(2, 64, 2), state(2, 64, 2));
        assertArrayEquals(new long[] {5, 6, 7, 8}, CarvablePumpkinBlockEntity.getCarvingFromItem(picked));
        run("break 2 64 2");
        // One drop, a single lantern, whose tag keeps the carving for the placement below.
        assertEquals(List.of("hauntedhallows:custom_jack_o_lantern x1"), dropIds());
        hold(drops().get(0).m_41777_());
        // Using the top face of 5 63 5 places the held lantern one block up at 5 64 5.
        run("use 5 63 5");
        assertArrayEquals(new long[] {5, 6, 7, 8}, carving(5, 64, 5));
    }
}
