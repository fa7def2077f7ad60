/*
 * Checks that per-world settings and one-time announcements survive a restart, and that placement
 * helpers pick the right spots. Each test starts a harness game on a temporary save, acts through
 * game.run commands and direct level calls, and asserts on output lines, blocks and the player's
 * level. The first test restarts on the same directory to reload the save; the last restarts on a
 * subdirectory to get an untouched world.
 */
package com.beltalio.hauntedhallows.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.registry.ModMusicDiscs;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldStateTest {
    @TempDir
    Path world;

    @Test
    void theJournalTheSwitchesAndHerobrinesVisitAreRememberedOnce() {
        Main game = Main.start(world);
        // A new world hands the player the journal once, seen in the lines flushed at start.
        assertTrue(game.flush().contains("[inventory] +1 hauntedhallows:hallow_journal"));
        assertTrue(game.run("/hallownight herobrineencounters false").contains("[chat] Hallow Night: Herobrine encounters = OFF"));
        game.run("/hallownight mode on");
        // Only the first apparition announces a join; the second, two blocks away, must print no
        // line mentioning herobrine_joined.
        assertTrue(game.run("/summon hauntedhallows:herobrine_apparition 3 64 3").contains("[chat] Herobrine joined the game"));
        assertTrue(game.run("/summon hauntedhallows:herobrine_apparition 3 64 5").stream().noneMatch(l -> l.contains("herobrine_joined")));
        game.run("/hallownight mode off");
        // Turning the mode off makes the apparition leave within 20 ticks, and the next 20 ticks
        // must bring no second leave line.
        assertTrue(game.run("wait 20").contains("[chat] Herobrine left the game"));
        assertTrue(game.run("wait 20").stream().noneMatch(l -> l.contains("herobrine_left")));
        game.stop();
        // Starting again on the same directory reloads the save, so the journal is not handed out
        // again and the encounter switch still reads OFF.
        game = Main.start(world);
        assertTrue(game.flush().stream().noneMatch(l -> l.contains("hallow_journal")));
        assertTrue(game.run("/hallownight status").contains("[chat]   Herobrine encounters: OFF"));
        game.stop();
    }

    @Test
    void theRitualJukeboxGoesToTheNearestFreeStandableSpot() {
        Main game = Main.start(world);
        ServerLevel level = game.server.m_129783_();
        BlockPos center = new BlockPos(40, 64, 40);
        level.m_46597_(center, Blocks.f_50652_.m_49966_());
        level.m_46597_(center.m_122024_().m_7494_(), Blocks.f_50652_.m_49966_());
        // start must report success before the placed jukebox is searched for.
        assertTrue(DemonRitualMusic.start(level, center));
        // the centre is taken and the west spot has no headroom: the nearest free standable spot is north of it
        List<BlockPos> boxes = new java.util.ArrayList<>();
        // Scans 13 by 7 by 13 blocks, 6 each way horizontally and 3 down and up from the centre,
        // for f_50131_ blocks; each hit is stored via m_7949_ because betweenClosed yields one
        // reused mutable position.
        for (BlockPos p : BlockPos.betweenClosed(34, 61, 34, 46, 67, 46)) if (level.m_8055_(p).m_60713_(Blocks.f_50131_)) boxes.add(p.m_7949_());
        assertEquals(List.of(center.m_122012_()), boxes);
        // The single jukebox found must hold the SATANIC_PANIC disc in slot 0.
        assertTrue(((JukeboxBlockEntity) level.m_7702_(boxes.get(0))).m_8020_(0).m_150930_(ModMusicDiscs.SATANIC_PANIC.get()));
        game.stop();
    }

    @Test
    void aBadLuckPlayerDeepInsideACornMazeIsSentIntoTheEndlessMaize() {
        Main game = Main.start(world);
        var template = game.server.templates.m_230359_(new ResourceLocation("hauntedhallows", "corn_maze/corn_maze"));
        // The template is given a 32 by 4 by 32 size before placing, so the structure box has a
        // middle well away from its edge.
        template.sizeX = 32; template.sizeY = 4; template.sizeZ = 32;
        game.run("/place structure hauntedhallows:corn_maze 0 64 0");
        Structure maze = BuiltInRegistries.<Structure>registry(Registries.f_256944_).m_7745_(new ResourceLocation("hauntedhallows", "corn_maze"));
        StructureStart start = game.server.m_129783_().m_6325_(0, 0).getStartForStructure(maze);
        BlockPos middle = start.m_73601_().m_162394_();
        // The edge point is 3 blocks in from the box's smallest x, level with the middle on z.
        BlockPos edge = new BlockPos(start.m_73601_().minX() + 3, 64, middle.m_123343_());
        game.run("/tp " + edge.m_123341_() + " 64 " + edge.m_123343_());
        // With karma at 45, standing near the edge for 20 ticks must leave the player in the level
        // from m_129783_.
        game.run("/hallownight karma set 45");
        game.run("wait 20");
        assertEquals(game.server.m_129783_(), game.player.m_284548_());
        game.run("/tp " + middle.m_123341_() + " 64 " + middle.m_123343_());
        game.run("wait 20");
        // From the middle the player lands in the MAIZE level at y 6, no more than 17 blocks from
        // the middle on each horizontal axis.
        assertEquals(MaizeTravel.MAIZE, game.player.m_284548_().m_46472_());
        assertEquals(6.0, game.player.m_20186_());
        assertTrue(Math.abs(game.player.m_20185_() - middle.m_123341_()) <= 17 && Math.abs(game.player.m_20189_() - middle.m_123343_()) <= 17);
        // from the maize itself, entering does nothing
        var at = game.player.m_20182_();
        MaizeTravel.enter(game.player);
        // enter called while already in the maize leaves the position exactly as it was.
        assertEquals(at, game.player.m_20182_());
        game.stop();
        // no clear spot within 16 blocks of the arrival: the player stays and is told so
        game = Main.start(world.resolve("second"));
        ServerLevel maize = game.server.m_129880_(MaizeTravel.MAIZE);
        // Covers x and z from -17 to 17, 35 columns each way, one block beyond a 16-block search
        // on every side, with one layer at y 7.
        for (int x = -17; x <= 17; x++) for (int z = -17; z <= 17; z++) maize.m_46597_(new BlockPos(x, 7, z), Blocks.f_50652_.m_49966_());
        MaizeTravel.enter(game.player);
        assertTrue(game.run("wait 1").contains("[action bar] No clear path into the Maize could be found."));
        // The failed entry leaves the player in the level from m_129783_.
        assertEquals(game.server.m_129783_(), game.player.m_284548_());
        game.stop();
    }
}
