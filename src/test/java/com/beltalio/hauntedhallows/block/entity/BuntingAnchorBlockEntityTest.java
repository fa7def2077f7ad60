/*
 * Tests how bunting anchors are placed, owned and linked, and how links are torn down. linked()
 * builds the shared setup: stone at z 0 and z 6, a plain use that is refused, then two sneaking
 * uses that place anchors at z 1 and z 5 and string them together. Each anchor keeps a Connection
 * under one of two keys, and link() returns whichever is set. A link marked broken in BuntingLinks
 * is cleared from both anchors after some ticks, and removing an anchor whose partner sits in an
 * unloaded chunk records its link there.
 */
package com.beltalio.hauntedhallows.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.block.BlockGameTest;
import com.beltalio.hauntedhallows.decoration.BuntingLinks;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;

/** Bunting anchors: placed on walls by sneaking, owned by the placer, and linked in pairs kept on both ends. */
class BuntingAnchorBlockEntityTest extends BlockGameTest {
    private BuntingAnchorBlockEntity anchor(int z) {
        return (BuntingAnchorBlockEntity) be(2, 64, z);
    }

    private BuntingAnchorBlockEntity.Connection link(int z) {
        BuntingAnchorBlockEntity a = anchor(z);
        // connection(true) is checked first, with connection(false) as the fallback; null means
        // the anchor has no link under either key.
        return a.connection(true) != null ? a.connection(true) : a.connection(false);
    }

    /** two stone walls facing each other with an anchor on each, linked */
    private void linked() {
        run("/setblock 2 64 0 minecraft:stone", "/setblock 2 64 6 minecraft:stone");
        hold(stack("hauntedhallows:spooky_bunting", 4));
        // Without sneaking the bunting only shows a hint and places nothing at z 1.
        assertTrue(run("use 2 64 0 south").contains("[action bar] Sneak to place a bunting anchor"));
        assertEquals("minecraft:air", block(2, 64, 1));
        run("sneak on");
        // The first sneaking use places an anchor and remembers it; the second places the partner
        // at z 5 and links the two.
        assertTrue(run("use 2 64 0 south").contains("[action bar] First anchor chosen: now use a second anchor"));
        assertTrue(run("use 2 64 6 north").contains("[action bar] Bunting strung between the anchors"));
        run("sneak off");
    }

    @Test
    void twoAnchorsLinkAndBothEndsKeepTheLink() {
        linked();
        assertTrue(anchor(1).canUse(game.player));
        // Both ends store the same link id and point at each other's id and position, while their
        // first() values differ.
        assertEquals(link(1).id(), link(5).id());
        assertEquals(anchor(5).anchorId(), link(1).partnerId());
        assertEquals(new BlockPos(2, 64, 5), link(1).partner());
        assertTrue(link(1).first() != link(5).first());
        assertEquals(link(1).designs(), link(5).designs());
        // Breaking one anchor clears the link at the other end and gives back one bunting.
        run("break 2 64 5");
        assertNull(link(1));
        assertEquals(List.of("hauntedhallows:spooky_bunting x1"), dropIds());
    }

    @Test
    void anchorsGoOnSideFacesOnlyFallWithTheirWallAndServeOnlyTheirOwner() {
        run("/setblock 2 64 0 minecraft:stone", "sneak on");
        hold(stack("hauntedhallows:spooky_bunting", 4));
        // The top face is refused, so only side faces take anchors.
        run("use 2 64 0 up");
        assertEquals("minecraft:air", block(2, 65, 0));
        run("use 2 64 0 south");
        // Giving the anchor a random owner and setting permission level 0 makes this player a
        // stranger to it.
        anchor(1).setOwner(UUID.randomUUID());
        game.player.setPermissionLevel(0);
        assertTrue(run("use 2 64 1 south").contains("[action bar] This anchor belongs to someone else"));
        // Removing the wall must take its anchor with it.
        run("/setblock 2 64 0 minecraft:air");
        assertEquals("minecraft:air", block(2, 64, 1));
    }

    @Test
    void aLinkRecordedAsBrokenIsClearedOnBothEnds() {
        linked();
        // markBroken only records the id, and the 21 ticks let both anchors pick it up and clear
        // their ends.
        BuntingLinks.get(level()).markBroken(link(1).id());
        run("wait 21");
        assertNull(link(1));
        assertNull(link(5));
    }

    @Test
    void removingAnAnchorWhosePartnerIsUnloadedRecordsTheLinkAsBroken() {
        // far from the spawn chunks: the anchors at z 13 (chunk 0) and z 17 (chunk 1)
        run("/tp @s 1002 64 0", "/setblock 1002 64 12 minecraft:stone", "/setblock 1002 64 18 minecraft:stone");
        hold(stack("hauntedhallows:spooky_bunting", 4));
        run("sneak on", "use 1002 64 12 south", "use 1002 64 18 north", "sneak off");
        BuntingAnchorBlockEntity near = (BuntingAnchorBlockEntity) be(1002, 64, 13);
        UUID id = (near.connection(true) != null ? near.connection(true) : near.connection(false)).id();
        // At z -160, chunk z -10, the chunk holding z 13 stays in view distance but the chunk
        // holding z 17 does not.
        run("/tp @s 1002 64 -160"); // chunk z -10: chunk 0 is within view distance, chunk 1 is not
        run("break 1002 64 13");
        // consume returning true shows the break was recorded for the unloaded end.
        assertTrue(BuntingLinks.get(level()).consume(id));
    }
}
