/*
 * Covers the spooky bunting: placing and linking anchors with a sneak-use, the reasons a link is
 * refused, dropping a link through the BuntingLinks ledger or by breaking an anchor, and the
 * rope's geometry in BuntingCurve. withBunting prepares each live test with eight bunting items in
 * slot 1, three stone blocks to attach to and sneaking turned on. Anchors appear on the block in
 * front of the face that was used, so the anchor on the stone at 3, 65, 3 sits at 3, 65, 2.
 */
package com.beltalio.hauntedhallows.decoration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.block.entity.BuntingAnchorBlockEntity;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BuntingToolsTest {
    @TempDir
    Path world;

    private static Main withBunting(Path world) {
        Main game = Main.start(world);
        for (String line : List.of("/give @s hauntedhallows:spooky_bunting 8", "slot 1", "/setblock 3 65 3 minecraft:stone",
                "/setblock 8 65 3 minecraft:stone", "/setblock 30 65 3 minecraft:stone", "sneak on")) game.run(line);
        return game;
    }

    private static BuntingAnchorBlockEntity anchor(Main game, int x, int y, int z) {
        // Reads the block entity at that position and casts it to an anchor.
        return (BuntingAnchorBlockEntity) game.server.m_129783_().m_7702_(new BlockPos(x, y, z));
    }

    @Test
    void sneakUsingTheBuntingPlacesAndLinksTwoAnchorsWithAPreview() {
        Main game = withBunting(world);
        List<String> first = game.run("use 3 65 3 north");
        // The first use only picks an anchor; it also sends a client preview for the rope still to
        // come.
        assertTrue(first.contains("[action bar] First anchor chosen: now use a second anchor") && first.contains("[client] Preview"), first.toString());
        game.run("/tp @s 5.5 64 -1 -32 1"); // looking at the other stone's north face
        // While an anchor is picked, the frame draws the cord texture next to the player skin.
        assertTrue(game.run("frame").contains("[frame] textures: [minecraft:textures/entity/player/wide/steve.png, hauntedhallows:textures/decoration/bunting/cord.png]"));
        List<String> second = game.run("use 8 65 3 north");
        assertTrue(second.contains("[action bar] Bunting strung between the anchors"), second.toString());
        // Both anchors sit one block north of their stones, the block in front of the face that
        // was used.
        BuntingAnchorBlockEntity a = anchor(game, 3, 65, 2), b = anchor(game, 8, 65, 2);
        assertTrue(a.connectedTo(b.anchorId()) && b.connectedTo(a.anchorId()));
        // The expression picks whichever side of the anchor holds the link.
        BuntingAnchorBlockEntity.Connection link = a.connection(a.free(false) ? true : false);
        assertEquals(new BlockPos(8, 65, 2), link.partner());
        // Duplicates are folded into a set, so every design on this rope must be the bat texture.
        assertEquals(List.of(new ResourceLocation("hauntedhallows", "textures/decoration/bunting/bat.png")), List.copyOf(new java.util.HashSet<>(link.designs())));
        assertTrue(game.run("use 3 65 2").contains("[action bar] First anchor chosen: now use a second anchor"));
        assertTrue(game.run("use 8 65 2").contains("[action bar] These anchors are already joined"));
        // Using nothing while an anchor is picked cancels the pending pick.
        assertTrue(game.run("use").contains("[action bar] Bunting cancelled"));
        game.run("use 3 65 2");
        // The third stone is 27 blocks away, beyond the span the second anchor may reach.
        assertTrue(game.run("use 30 65 3 north").contains("[action bar] The second anchor is too far from the first"));
        // a block on the rope's line stops the link
        game.run("use");
        game.run("/setblock 3 64 8 minecraft:stone");
        game.run("/setblock 3 65 8 minecraft:stone");
        // The stone at 3, 65, 5 stands on the straight line between the anchors at z 2 and z 7.
        game.run("/setblock 3 65 5 minecraft:stone");
        game.run("use 3 65 2");
        List<String> blocked = game.run("use 3 65 8 north");
        assertTrue(blocked.contains("[action bar] Something is in the way of the bunting"), blocked.toString());
        game.stop();
    }

    @Test
    void aLinkMarkedBrokenInTheLedgerIsDroppedByTheAnchorThatRemains() {
        Main game = withBunting(world);
        game.run("use 3 65 3 north");
        game.run("use 8 65 3 north");
        BuntingAnchorBlockEntity a = anchor(game, 3, 65, 2);
        // Takes the side that is not free, so the lookup that follows finds the live connection.
        boolean side = !a.free(true);
        ServerLevel level = game.server.m_129783_();
        BuntingLinks.get(level).markBroken(a.connection(side).id());
        // The anchor drops the broken link only after ticks pass, not at the moment it is marked.
        game.run("wait 20");
        assertNull(a.connection(side));
        // A random id is not in the ledger, so consuming it reports false.
        assertFalse(BuntingLinks.get(level).consume(java.util.UUID.randomUUID()));
        // breaking an anchor clears its partner's half at once
        game.run("use 3 65 2");
        game.run("use 8 65 2");
        BuntingAnchorBlockEntity b = anchor(game, 8, 65, 2);
        assertNotNull(b.connection(!b.free(true)));
        // Removing one anchor frees both sides of its partner at once, with no wait.
        game.run("/setblock 3 65 2 minecraft:air");
        assertTrue(b.free(true) && b.free(false));
        game.stop();
    }

    @Test
    void theRopeHangsBetweenItsAttachmentsWithinItsSpan() {
        Vec3 left = BuntingCurve.attachment(new BlockPos(0, 64, 0), Direction.NORTH, false);
        // The attachment point sits 0.625, 0.5 and 0.875 into the block for a north-facing anchor.
        assertEquals(new Vec3(0.625, 64.5, 0.875), left);
        Vec3 right = BuntingCurve.attachment(new BlockPos(10, 64, 0), Direction.NORTH, true);
        assertTrue(BuntingCurve.inRange(left, right));
        // A 5-block rise, or a 16.5-block horizontal gap, puts the points out of range.
        assertFalse(BuntingCurve.inRange(left, left.m_82520_(0, 5, 0.2)));
        assertFalse(BuntingCurve.inRange(left, left.m_82520_(16.5, 0, 0)));
        // The rope sags by 0.08 per block of span at its midpoint: the span is 9.75, so it drops
        // 0.78 to y 63.72.
        assertEquals(64.5 - 0.08 * 9.75, BuntingCurve.point(left, right, 0.5).f_82480_, 1e-9);
        assertEquals(left, BuntingCurve.point(left, right, 0));
        // Icons come one per block of span: 9.75 gives 10 and 16 gives 16.
        assertEquals(10, BuntingCurve.iconCount(left, right));
        assertEquals(16, BuntingCurve.iconCount(left, left.m_82520_(16, 0, 0)));
        assertEquals(List.of(new ResourceLocation("hauntedhallows", "textures/decoration/wall_decals/bloody_handprint.png")), WallDecalDesigns.all());
    }
}
