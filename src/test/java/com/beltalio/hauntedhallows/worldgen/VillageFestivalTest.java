/*
 * Tests the festival decorations and doorbells added to plains villages. houseScene fills empty
 * plains town centre templates with one small house so a placed village has a known door, and find
 * scans a box of the level for blocks matching a predicate. Both tests place a village, drive
 * decoration or doorbell passes through commands and waited ticks, and compare what find returns
 * before and after. The decoration test also checks that a second pass adds nothing and that
 * ending the season keeps only the decoration a player used.
 */
package com.beltalio.hauntedhallows.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.block.DoorbellBlock;
import com.beltalio.hauntedhallows.registry.ModMusicDiscs;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VillageFestivalTest {
    @TempDir
    Path world;

    /** The host hands the plains town centres a scene: a 7x7 stone house with a south door, in an 11x5x11 piece. */
    static void houseScene(Main game) {
        // Templates that already hold blocks are skipped, so a second call, or a host that
        // supplies real centres, never gets a second house stacked in.
        for (String name : List.of("plains_fountain_01", "plains_meeting_point_1")) {
            StructureTemplate t = game.server.templates.m_230359_(new ResourceLocation("village/plains/town_centers/" + name));
            if (!t.blocks.isEmpty()) continue;
            t.sizeX = 11; t.sizeY = 5; t.sizeZ = 11;
            // Covers x and z from 2 to 8 and y from 0 to 4; a block is wall when it lies on the
            // outer ring of that square or on the top layer y 4, so the inside from 3 to 7 stays
            // hollow under the roof.
            for (int x = 2; x <= 8; x++) for (int z = 2; z <= 8; z++) for (int y = 0; y <= 4; y++) {
                boolean wall = x == 2 || x == 8 || z == 2 || z == 8 || y == 4;
                // Column x 5 of the south wall z 8 gets a south-facing oak door instead of wall,
                // lower half at y 0 and upper at y 1; any other position that is not wall gets
                // null.
                BlockState state = x == 5 && z == 8 && y < 2
                        ? Blocks.OAK_DOOR.m_49966_().m_61124_(DoorBlock.FACING, Direction.SOUTH).m_61124_(DoorBlock.HALF, y == 0 ? DoubleBlockHalf.LOWER : DoubleBlockHalf.UPPER)
                        : wall ? Blocks.f_50652_.m_49966_() : null;
                // Only wall and door positions are added, each without a block entity tag.
                if (state != null) t.blocks.add(new StructureBlockInfo(new BlockPos(x, y, z), state, null));
            }
        }
    }

    /**
     * Collects the positions in the inclusive box from..to whose state passes the predicate, in
     * betweenClosed order; each is copied with m_7949_ because the iterator reuses one mutable
     * position, and the fixed order lets callers compare whole lists.
     */
    static List<BlockPos> find(ServerLevel level, BlockPos from, BlockPos to, Predicate<BlockState> what) {
        List<BlockPos> out = new java.util.ArrayList<>();
        for (BlockPos p : BlockPos.betweenClosed(from.m_123341_(), from.m_123342_(), from.m_123343_(), to.m_123341_(), to.m_123342_(), to.m_123343_()))
            if (what.test(level.m_8055_(p))) out.add(p.m_7949_());
        return out;
    }

    @Test
    void festivalSeasonDressesTheVillageAndTheSeasonsEndTakesOnlyUntouchedDecorationsAway() {
        Main game = Main.start(world);
        ServerLevel level = game.server.m_129783_();
        houseScene(game);
        // Before the festival mode is on, the nearby command is refused.
        assertTrue(game.run("/hallowdecorations nearby").contains("[chat] Enable the HallowNight festival first. Decorations use the whole festival day."));
        game.run("/place structure minecraft:village_plains 16 64 16");
        game.run("/hallownight mode on");
        assertTrue(game.run("/hallowdecorations nearby").contains("[chat] Queued nearby village decorations. Previously processed houses are not restocked or duplicated."));
        // 520 ticks give the queued decoration work time to run.
        game.run("wait 520");
        BlockPos a = new BlockPos(4, 58, 4), b = new BlockPos(40, 72, 40);
        List<BlockPos> lanterns = find(level, a, b, s -> s.m_60713_(Blocks.f_50144_));
        assertTrue(lanterns.size() >= 3, "jack o'lanterns " + lanterns);
        List<BlockPos> jukeboxes = find(level, a, b, s -> s.m_60713_(Blocks.f_50131_));
        // Exactly one jukebox must be found in the box.
        assertEquals(1, jukeboxes.size());
        var disc = ((JukeboxBlockEntity) level.m_7702_(jukeboxes.get(0))).m_8020_(0);
        // Its disc must be one of VILLAGE_SELECTION.
        assertTrue(ModMusicDiscs.VILLAGE_SELECTION.stream().anyMatch(d -> disc.m_150930_(d.get())), disc.toString());
        // Integer division by 3 accepts 6, 7 or 8 stripped oak logs, since each of those divides
        // to 2.
        assertEquals(2, find(level, a, b, s -> s.m_60713_(Blocks.STRIPPED_OAK_LOG)).size() / 3);
        // Counts blocks whose registry id, read through the block registry, is in the
        // hauntedhallows namespace; at least 6 are required.
        int modBlocks = find(level, a, b, s -> net.minecraft.core.registries.BuiltInRegistries.f_256975_.m_7981_(s.m_60734_()).m_135827_().equals("hauntedhallows")).size();
        assertTrue(modBlocks >= 6, "mod blocks " + modBlocks);
        // a second pass changes nothing: visited houses and squares are not redone
        game.run("/hallowdecorations nearby");
        game.run("wait 520");
        // The lantern list must match exactly, order included, which find's fixed scan order makes
        // a fair comparison.
        assertEquals(lanterns, find(level, a, b, s -> s.m_60713_(Blocks.f_50144_)));
        // a player touches one lantern: its group is kept when the season ends, the rest goes
        BlockPos touched = lanterns.get(0);
        // A use at the lantern's coordinates stands for a player touching it.
        game.run("use " + touched.m_123341_() + " " + touched.m_123342_() + " " + touched.m_123343_());
        game.run("/hallownight mode off");
        game.run("wait 60");
        // After 60 ticks only the touched lantern may remain in the box, and no jukebox.
        assertEquals(List.of(touched), find(level, a, b, s -> s.m_60713_(Blocks.f_50144_)));
        assertTrue(find(level, a, b, s -> s.m_60713_(Blocks.f_50131_)).isEmpty());
        game.stop();
    }

    @Test
    void villageDoorsGetDoorbellsAndTheNearbyCommandReplacesARemovedOne() {
        Main game = Main.start(world);
        ServerLevel level = game.server.m_129783_();
        houseScene(game);
        game.run("/place structure minecraft:village_plains 16 64 16");
        // Doorbells appear within 40 ticks of placing the village, with no command run.
        game.run("wait 40");
        BlockPos a = new BlockPos(0, 60, 0), b = new BlockPos(34, 70, 34);
        List<BlockPos> bells = find(level, a, b, s -> s.m_60734_() instanceof DoorbellBlock);
        assertEquals(1, bells.size());
        BlockPos bell = bells.get(0);
        // The door is the first lower door half found in the box.
        BlockPos door = find(level, a, b, s -> s.m_60734_() instanceof DoorBlock && s.m_61143_(DoorBlock.HALF) == DoubleBlockHalf.LOWER).get(0);
        Direction facing = level.m_8055_(bell).m_61143_(DoorbellBlock.FACING);
        // on the wall beside the door frame, facing out of the house
        assertTrue(level.m_8055_(bell.m_121945_(facing.m_122424_())).m_60713_(Blocks.f_50652_));
        // m_123331_ from bell to door must be at most 16, and the block next to the door in the
        // bell's facing direction must pass m_60795_.
        assertTrue(bell.m_123331_(door) <= 16 && level.m_8055_(door.m_121945_(facing)).m_60795_(), bell + " " + door);
        game.run("/setblock " + bell.m_123341_() + " " + bell.m_123342_() + " " + bell.m_123343_() + " minecraft:air");
        // The second output line holds the queue report, and any count from 1 to 4 is accepted.
        String queued = game.run("/hallowdoorbells nearby").get(1);
        assertTrue(queued.matches("\\[chat\\] Queued [1-4] nearby village chunks.*"), queued);
        game.run("wait 40");
        // After the pass, the removed bell's spot holds a doorbell again.
        assertTrue(level.m_8055_(bell).m_60734_() instanceof DoorbellBlock);
        game.run("/tp 5000 64 5000");
        // Far from any village, zero chunks are queued.
        assertTrue(game.run("/hallowdoorbells nearby").contains("[chat] Queued 0 nearby village chunks for doorbells. This manual pass can replace removed generated bells."));
        game.stop();
    }
}
