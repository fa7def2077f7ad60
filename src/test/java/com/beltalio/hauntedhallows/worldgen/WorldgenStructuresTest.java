/*
 * Tests the mod's generated structures: the Endless Maize grid of maze cells, the corn maze placed
 * near villages, the corn maze's placement checks, the processors that rewrite block data, and the
 * compass handed out on entering the Maize. structure and processors look entries up by id in
 * their registries, and location reports which template a start's first jigsaw piece uses by
 * encoding that piece's element to NBT. Where the host's templates are empty, tests first add a
 * few blocks so placement has something to put down. Processors are also called directly with
 * hand-built block infos, checking each rewrite without a placement.
 */
package com.beltalio.hauntedhallows.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.block.CornCropBlock;
import com.beltalio.hauntedhallows.registry.ModBlocks;
import com.beltalio.hauntedhallows.world.MaizeTravel;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldgenStructuresTest {
    @TempDir
    Path world;

    /**
     * Template suffixes, each filled as hauntedhallows:maize/maize_<name> in the first test.
     */
    private static final String[] MAZE_TEMPLATES = {"dead_end", "straight", "corner", "t_junction", "four_way", "full",
            "clearing", "clearing_cemetery", "clearing_hut", "clearing_tree", "clearing_herobrine", "clearing_portal", "clearing_pumpkin_patch"};

    private static Structure structure(String id) {
        return BuiltInRegistries.<Structure>registry(Registries.f_256944_).m_7745_(new ResourceLocation(id));
    }

    /**
     * Returns the registered processor list; tests index into it, so the order inside each list
     * matters here.
     */
    private static List<StructureProcessor> processors(String id) {
        return BuiltInRegistries.<StructureProcessorList>registry(Registries.f_257011_).m_7745_(new ResourceLocation(id)).list;
    }

    /**
     * Encodes the first piece's pool element with its codec and reads the location string, for
     * example hauntedhallows:corn_maze/corn_maze; it throws if the first piece is not a pool
     * element piece or encoding gives no result.
     */
    private static String location(StructureStart start) {
        return ((CompoundTag) StructurePoolElement.CODEC.encodeStart(NbtOps.INSTANCE,
                ((PoolElementStructurePiece) start.m_73602_().get(0)).getElement()).result().orElseThrow()).m_128461_("location");
    }

    @Test
    void theEndlessMaizeGeneratesOneMazeCellPerChunkAndLocateFindsIt() {
        Main game = Main.start(world);
        // the host hands each maze template one farmland block and one corn block, as a scene would
        for (String name : MAZE_TEMPLATES) {
            var template = game.server.templates.m_230359_(new ResourceLocation("hauntedhallows", "maize/maize_" + name));
            // Farmland at the template origin with property f_53243_ set to 7, and corn directly
            // above it.
            template.blocks.add(new StructureBlockInfo(new BlockPos(0, 0, 0), Blocks.f_50093_.m_49966_().m_61124_(FarmBlock.f_53243_, 7), null));
            template.blocks.add(new StructureBlockInfo(new BlockPos(0, 1, 0), ModBlocks.CORN_CROP.get().m_49966_(), null));
        }
        // Entering moves the player into the maize level at block height 6.
        MaizeTravel.enter(game.player);
        ServerLevel maize = game.server.m_129880_(MaizeTravel.MAIZE);
        assertEquals(maize, game.player.m_284548_());
        assertEquals(6, (int) game.player.m_20186_());
        Structure maze = structure("hauntedhallows:maize_maze");
        int cells = 0;
        // Checks chunks 0 to 3 on each axis; any start found must use a maize_ template and have
        // its box bottom at y 4.
        for (int x = 0; x < 4; x++) for (int z = 0; z < 4; z++) {
            StructureStart start = maize.m_6325_(x, z).getStartForStructure(maze);
            if (start == null) continue;
            cells++;
            assertTrue(location(start).startsWith("hauntedhallows:maize/maize_"), location(start));
            assertEquals(4, start.m_73601_().minY());
        }
        // At least 12 of the 16 chunks must hold a start, so up to 4 may lack one.
        assertTrue(cells >= 12, "cells " + cells);
        // natural_maize turned the template's farmland into maze farmland (moisture kept) and its corn natural
        boolean found = false;
        // Searches chunks -2 to 5 on each axis for a start whose first piece's corner at y 4 holds
        // maze farmland with the property still 7 and corn above flagged NATURAL.
        for (int x = -2; x < 6 && !found; x++) for (int z = -2; z < 6 && !found; z++) {
            StructureStart start = maize.m_6325_(x, z).getStartForStructure(maze);
            if (start == null) continue;
            BlockPos p = new BlockPos(start.m_73602_().get(0).m_73547_().minX(), 4, start.m_73602_().get(0).m_73547_().minZ());
            var placed = maize.m_8055_(p);
            found = placed.m_60713_(ModBlocks.MAZE_FARMLAND.get()) && placed.m_61143_(FarmBlock.f_53243_) == 7
                    && maize.m_8055_(p.m_7494_()).m_61143_(CornCropBlock.NATURAL);
        }
        assertTrue(found);
        // Locate from the player's spot must report a maize maze 0 blocks away, while the village
        // corn maze is not found in this level.
        assertTrue(String.join("\n", game.run("/locate structure hauntedhallows:maize_maze")).contains("(0 blocks away)"));
        assertTrue(String.join("\n", game.run("/locate structure hauntedhallows:village_corn_maze")).contains("Could not find"));
        game.stop();
    }

    @Test
    void locateReportsTheVillageCornMazeItselfNotItsVillage() {
        Main game = Main.start(world);
        String reply = String.join("\n", game.run("/locate structure hauntedhallows:village_corn_maze"));
        // Reads the x and z between the reply's brackets, allowing a leading minus sign.
        Matcher m = Pattern.compile("at \\[(-?\\d+), ~, (-?\\d+)\\]").matcher(reply);
        assertTrue(m.find(), reply);
        BlockPos reported = new BlockPos(Integer.parseInt(m.group(1)), 0, Integer.parseInt(m.group(2)));
        ServerLevel level = game.server.m_129783_();
        Structure maze = structure("hauntedhallows:village_corn_maze");
        // The chunk at the reported spot references the maze; its first reference is a packed
        // chunk position, decoded into the chunk that owns the start.
        long startChunk = level.m_46865_(reported).getReferencesForStructure(maze).iterator().nextLong();
        ChunkPos villageChunk = new ChunkPos(startChunk);
        StructureStart start = level.m_6325_(villageChunk.f_45578_, villageChunk.f_45579_).getStartForStructure(maze);
        // The reported x and z must equal the m_162394_ point of the maze box, and that point must
        // lie outside the start's chunk, so locate points at the maze and not the chunk where it
        // starts.
        assertEquals(start.m_73601_().m_162394_().m_123341_(), reported.m_123341_());
        assertEquals(start.m_73601_().m_162394_().m_123343_(), reported.m_123343_());
        assertNotEquals(villageChunk, new ChunkPos(reported));
        // The same chunk also holds a plains village start, and its m_73603_ must be true.
        assertTrue(level.m_6325_(villageChunk.f_45578_, villageChunk.f_45579_).getStartForStructure(structure("minecraft:village_plains")).m_73603_());
        assertEquals("hauntedhallows:corn_maze/corn_maze", location(start));
        // the maze keeps clear of the village box by 8 and stays within 8 chunks; no village, no maze
        var village = level.m_6325_(villageChunk.f_45578_, villageChunk.f_45579_).getStartForStructure(structure("minecraft:village_plains")).m_73601_().m_191961_(8);
        var box = start.m_73601_();
        // The maze box must not overlap the grown village box in x and z, and its smallest-x
        // chunk, minX >> 4, must be within 8 chunks of the village chunk on x; for example minX
        // -100 gives chunk -7.
        assertTrue(!village.m_71019_(box.minX(), box.minZ(), box.maxX(), box.maxZ()) && Math.abs((box.minX() >> 4) - villageChunk.f_45578_) <= 8);
        // Placing the maze by command with no village around fails.
        assertTrue(game.run("/place structure hauntedhallows:village_corn_maze 0 64 0").contains("[chat] Failed to generate structure \"hauntedhallows:village_corn_maze\""));
        game.stop();
    }

    @Test
    void theDryJigsawPlacesOnlyOnDryLevelGround() {
        Main game = Main.start(world);
        var template = game.server.templates.m_230359_(new ResourceLocation("hauntedhallows", "corn_maze/corn_maze"));
        // One farmland block at the template origin is enough for placement at 0 64 0 to succeed.
        template.blocks.add(new StructureBlockInfo(new BlockPos(0, 0, 0), Blocks.f_50093_.m_49966_(), null));
        assertTrue(game.run("/place structure hauntedhallows:corn_maze 0 64 0").contains("[chat] Generated structure \"hauntedhallows:corn_maze\" at 0, 64, 0"));
        // start height -2 below the surface at y 64; the corn_maze list made the farmland maze farmland
        assertEquals(ModBlocks.MAZE_FARMLAND.get(), game.server.m_129783_().m_8055_(new BlockPos(0, 62, 0)).m_60734_());
        game.run("/setblock 160 64 160 minecraft:water");
        // Water at the placement point makes it fail.
        assertTrue(game.run("/place structure hauntedhallows:corn_maze 160 64 160").contains("[chat] Failed to generate structure \"hauntedhallows:corn_maze\""));
        // A 6-block stone column, y 64 to 69, 24 blocks from the target on x, also makes placement
        // fail.
        for (int y = 64; y < 70; y++) game.run("/setblock 344 " + y + " 320 minecraft:stone");
        assertTrue(game.run("/place structure hauntedhallows:corn_maze 320 64 320").contains("[chat] Failed to generate structure \"hauntedhallows:corn_maze\""));
        // A 5-block column, y 64 to 68, at the same 24-block offset is tolerated, so the limit on
        // raised ground lies between 5 and 6 blocks.
        for (int y = 64; y < 69; y++) game.run("/setblock 504 " + y + " 480 minecraft:stone");
        assertTrue(game.run("/place structure hauntedhallows:corn_maze 480 64 480").get(1).startsWith("[chat] Generated"));
        game.stop();
    }

    @Test
    void processorsRewriteTheBlockInfosTheyAreHanded() {
        Main game = Main.start(world);
        ServerLevel level = game.server.m_129783_();
        // Shared settings rotate 90 degrees clockwise and mirror front to back, so the position
        // and direction rewrites below are checked under a real transform.
        StructurePlaceSettings settings = new StructurePlaceSettings();
        settings.rotation = Rotation.CLOCKWISE_90;
        settings.mirror = Mirror.FRONT_BACK;
        BlockPos origin = new BlockPos(100, 64, 100);
        // chest_loot (natural_maize: the cemetery table) drops Items and names the table; other blocks pass
        StructureProcessor loot = processors("hauntedhallows:natural_maize").get(1);
        CompoundTag chest = new CompoundTag();
        chest.m_128365_("Items", new ListTag());
        StructureBlockInfo out = loot.m_7382_(level, origin, origin, null, new StructureBlockInfo(origin, Blocks.f_50087_.m_49966_(), chest), settings);
        assertEquals("hauntedhallows:chests/cemetery", out.f_74677_().m_128461_("LootTable"));
        assertFalse(out.f_74677_().m_128441_("Items"));
        // The blood portal list's second processor names the summoning circle table even for an
        // empty chest tag.
        assertEquals("hauntedhallows:chests/summoning_circle", processors("hauntedhallows:maize_blood_portal").get(1)
                .m_7382_(level, origin, origin, null, new StructureBlockInfo(origin, Blocks.f_50087_.m_49966_(), new CompoundTag()), settings).f_74677_().m_128461_("LootTable"));
        // castle_bunting: the owner goes, ids are re-derived per placement, the partner moves with the blocks
        StructureProcessor bunting = processors("hauntedhallows:corn_maze").get(1);
        UUID anchor = UUID.randomUUID();
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("Owner", UUID.randomUUID());
        tag.m_128362_("AnchorId", anchor);
        CompoundTag link = new CompoundTag();
        // The partner is stored as a packed long, 4 along x and 1 up from the anchor.
        link.m_128356_("Partner", new BlockPos(4, 1, 0).m_121878_());
        link.m_128359_("PartnerFacing", "north");
        link.m_128379_("Right", true);
        ListTag links = new ListTag();
        links.add(link);
        tag.m_128365_("Links", links);
        var anchorState = BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation("hauntedhallows", "bunting_anchor")).m_49966_();
        CompoundTag moved = bunting.m_7382_(level, origin, origin, null, new StructureBlockInfo(origin, anchorState, tag), settings).f_74677_();
        assertFalse(moved.m_128441_("Owner"));
        assertNotEquals(anchor, moved.m_128342_("AnchorId"));
        CompoundTag movedLink = moved.m_128437_("Links", 10).m_128728_(0);
        // Expected partner: the offset (4, 1, 0) transformed by the same settings and added to
        // origin, compared with the decoded packed long.
        assertEquals(net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.m_74563_(settings, new BlockPos(4, 1, 0)).m_121955_(origin),
                BlockPos.m_122022_(movedLink.m_128454_("Partner")));
        // Under these settings the Right flag flips from true to false and the partner facing no
        // longer reads north.
        assertFalse(movedLink.m_128471_("Right"));
        assertNotEquals("north", movedLink.m_128461_("PartnerFacing"));
        // corn_maze_ground: a column sunk more than 5 below the median rises to its neighbours, an enclosed pit to its rim
        StructureProcessor ground = processors("hauntedhallows:corn_maze").get(2);
        List<StructureBlockInfo> raw = new ArrayList<>(), placed = new ArrayList<>();
        for (int x = 0; x < 7; x++) for (int z = 0; z < 7; z++) {
            // Builds a 7 by 7 grid where column (1, 1) sinks 9, column (4, 4) sinks 3 and its 8
            // neighbours rise 2, others staying at 0; raw holds the same columns all at y 0.
            int shift = x == 1 && z == 1 ? -9 : x == 4 && z == 4 ? -3 : Math.max(Math.abs(x - 4), Math.abs(z - 4)) == 1 ? 2 : 0;
            raw.add(new StructureBlockInfo(new BlockPos(x, 0, z), Blocks.f_50493_.m_49966_(), null));
            placed.add(new StructureBlockInfo(new BlockPos(x, shift, z), Blocks.f_50493_.m_49966_(), null));
        }
        List<StructureBlockInfo> levelled = ground.m_276976_(level, origin, origin, raw, placed, settings);
        // Index 8 is x 1, z 1 (1 * 7 + 1); among the 49 heights the median is 0, and -9 is more
        // than 5 below it, so the column rises to 0.
        assertEquals(0, levelled.get(8).f_74675_().m_123342_());
        // Index 32 is x 4, z 4; sunk only 3, under the limit of 5, yet enclosed by the ring at 2,
        // so it fills to its rim at 2.
        assertEquals(2, levelled.get(4 * 7 + 4).f_74675_().m_123342_());
        // Index 0, never moved, stays at 0.
        assertEquals(0, levelled.get(0).f_74675_().m_123342_());
        game.stop();
    }

    @Test
    void enteringTheMaizeGivesACompassAimedAtTheNearestPortalClearing() {
        Main game = Main.start(world);
        MaizeTravel.enter(game.player);
        // One tick after entering, the compass is in the inventory.
        game.run("wait 1");
        var inventory = game.player.m_150109_();
        // Takes the first stack of item f_42522_ in any slot; orElseThrow fails the test if none
        // exists.
        var compass = java.util.stream.IntStream.range(0, inventory.m_6643_()).mapToObj(inventory::m_8020_)
                .filter(s -> s.m_150930_(net.minecraft.world.item.Items.f_42522_)).findFirst().orElseThrow();
        // The compass target comes from the stack's LodestonePos tag.
        BlockPos target = net.minecraft.nbt.NbtUtils.m_129239_(compass.m_41783_().m_128469_("LodestonePos"));
        assertEquals(4, target.m_123342_());
        // floorMod keeps the check right for negative x: both 8 and -8 give 8.
        assertEquals(8, Math.floorMod(target.m_123341_(), 16));
        // The target's chunk, x >> 4 and z >> 4, must be a portal cell for the value m_7328_
        // returns on the level from m_129783_.
        assertTrue(MaizeMazeStructure.isPortalCell(game.server.m_129783_().m_7328_(), target.m_123341_() >> 4, target.m_123343_() >> 4));
        game.stop();
    }
}
