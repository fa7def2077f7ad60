/*
 * Checks the gravestone's inscription round trip: the server sends OpenGravestoneScreenS2CPacket,
 * lines are typed into the screen, and the block keeps them only after cleaning and a length
 * limit. The second test covers dye, glow ink and ink on the text, and shows that lines and colour
 * survive breaking and placing again through the dropped item. grave() reads the entity at 2 64 2,
 * so each test places its first gravestone there.
 */
package com.beltalio.hauntedhallows.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.block.entity.GravestoneBlockEntity;
import java.util.List;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** Gravestones: the inscription screen and its packet, dye and ink, and the text kept on the item. */
class GravestoneBlockTest extends BlockGameTest {
    private GravestoneBlockEntity grave() {
        return (GravestoneBlockEntity) be(2, 64, 2);
    }

    @Test
    void theScreenSendsTheTwoCleanedLinesFromNearby() {
        hold("hauntedhallows:polished_diorite_gravestone");
        run("use 2 63 2");
        hold(ItemStack.f_41583_);
        List<String> out = run("use 2 64 2");
        assertTrue(out.contains("[client] OpenGravestoneScreenS2CPacket"), out.toString());
        assertTrue(out.contains("[screen] GravestoneScreen"));
        // Typing fills the first line, the click at 150 120 moves input to the second line, and
        // key 256 closes the screen, which sends both lines.
        run("type Here lies a very long name", "click 150 120", "type Dev", "press 256");
        assertEquals("Here lies a very l", grave().getFirstLine()); // 18 characters
        assertEquals("Dev", grave().getSecondLine());
        // Newline, carriage return and the section sign each become a space.
        grave().setInscription("a\nb\rc§d", "");
        assertEquals("a b c d", grave().getFirstLine());
        // The player types and then moves 10 blocks away before closing, so the sent lines are
        // rejected.
        run("use 2 64 2", "type !", "/tp @s 12 64 2", "press 256");
        assertEquals("a b c d", grave().getFirstLine()); // too far away
    }

    @Test
    void dyeAndInkChangeTheTextAndTheItemKeepsIt() {
        hold("hauntedhallows:polished_diorite_gravestone");
        run("use 2 63 2");
        grave().setInscription("Rest", "well");
        ItemStack dye = hold(stack("minecraft:red_dye", 2));
        // With a dye in hand the use recolours the text and spends one dye instead of opening the
        // screen.
        List<String> out = run("use 2 64 2");
        assertFalse(out.contains("[screen] GravestoneScreen"));
        assertEquals(DyeColor.RED, grave().getTextColor());
        assertEquals(1, dye.m_41613_());
        run("use 2 64 2");
        assertEquals(1, dye.m_41613_()); // no change, nothing used
        // Glow ink turns glowing on and is used up, and plain ink then turns it off again.
        ItemStack glow = hold("minecraft:glow_ink_sac");
        run("use 2 64 2");
        assertTrue(grave().isGlowingText());
        assertTrue(glow.m_41619_());
        hold("minecraft:ink_sac");
        run("use 2 64 2");
        assertFalse(grave().isGlowingText());
        hold("minecraft:iron_pickaxe"); // stone needs its tool
        run("break 2 64 2");
        // The broken gravestone's item must carry both lines and the red colour to the new block
        // at 5 64 5.
        ItemStack dropped = drops().get(0);
        hold(dropped.m_41777_());
        run("use 5 63 5");
        GravestoneBlockEntity placed = (GravestoneBlockEntity) be(5, 64, 5);
        assertEquals("Rest", placed.getFirstLine());
        assertEquals("well", placed.getSecondLine());
        assertEquals(DyeColor.RED, placed.getTextColor());
    }
}
