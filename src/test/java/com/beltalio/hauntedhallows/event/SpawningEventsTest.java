/*
 * Checks the mod's spawning rules on a running game: attribute values for each creature, where and
 * when several creatures may spawn naturally, the one-time ghost roll on cemetery-loot chests,
 * boss loot going into reward chests, and natural zombies turning into wraiths inside a
 * stronghold. Each test starts its own game in the temporary world directory and drives it with
 * text commands through run. It then checks the output lines run returns and reads the server
 * level directly, and stops the game at the end.
 */
package com.beltalio.hauntedhallows.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.entity.GhostEntity;
import com.beltalio.hauntedhallows.registry.ModEntities;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpawningEventsTest {
    /**
     * JUnit creates a new directory for each test method, so no test starts in a world another
     * test has changed.
     */
    @TempDir
    Path world;

    @Test
    void theModsCreaturesGetTheirOwnAttributes() {
        Main game = Main.start(world);
        ServerLevel level = game.server.m_129783_();
        // Map.of accepts at most ten key-value pairs and throws on a duplicate key, so the nine
        // types here leave room for only one more before Map.ofEntries is needed.
        Map<EntityType<?>, Double> health = Map.of(ModEntities.HEROBRINE_APPARITION.get(), 1.0, ModEntities.GHOST.get(), 20.0,
                ModEntities.REVENANT.get(), 24.0, ModEntities.WRAITH.get(), 16.0, ModEntities.DEMON.get(), 666.0,
                ModEntities.SCARECROW.get(), 8.0, ModEntities.CROW.get(), 4.0, ModEntities.VAMPIRE.get(), 400.0, ModEntities.WEREWOLF.get(), 320.0);
        // Each type is created fresh in the level and cast to LivingEntity, so a type that does
        // not create a living entity fails with a ClassCastException. The type's toString is the
        // failure message, so a mismatch names the creature.
        health.forEach((type, max) -> assertEquals(max, ((LivingEntity) type.m_20615_(level)).m_21233_(), 1e-6, type.toString()));
        game.stop();
    }

    @Test
    void naturalSpawnsOfTheModsCreaturesFollowTheirPlacementRules() {
        Main game = Main.start(world);
        ServerLevel level = game.server.m_129783_();
        // Daytime comes first so the ghost's open-sky attempt at y 64 is refused by the light rule
        // alone.
        game.run("/time set day");
        assertTrue(game.run("spawn hauntedhallows:ghost 8 64 8").contains("[spawn] none")); // daylight under the sky
        // Clearing y 58 and 59 cuts a two-block-high pocket under the surface, where the same
        // daytime ghost spawn is then accepted.
        game.run("/setblock 8 58 8 minecraft:air");
        game.run("/setblock 8 59 8 minecraft:air");
        // The first output line belongs to the command itself, so the spawn report is checked on
        // the second line.
        assertTrue(game.run("spawn hauntedhallows:ghost 8 58 8").get(1).startsWith("[spawn] hauntedhallows:ghost"));
        // A revenant is also accepted in the covered pocket during the day.
        assertNotNull(NaturalSpawner.spawn(level, ModEntities.REVENANT.get(), new BlockPos(8, 58, 8)));
        game.run("/time set night");
        assertNotNull(NaturalSpawner.spawn(level, ModEntities.GHOST.get(), new BlockPos(8, 64, 8)));
        // Peaceful refuses the ghost and the revenant at spots that were just accepted, but the
        // crow and scarecrow checks below still succeed, so those two are not barred by
        // difficulty.
        game.run("/difficulty peaceful");
        assertNull(NaturalSpawner.spawn(level, ModEntities.GHOST.get(), new BlockPos(8, 64, 8)));
        assertNull(NaturalSpawner.spawn(level, ModEntities.REVENANT.get(), new BlockPos(8, 58, 8)));
        // Each creature is accepted at one height and refused two blocks higher (crow 69 and 71,
        // scarecrow 64 and 66), so each height limit lies between those two values.
        assertNotNull(NaturalSpawner.spawn(level, ModEntities.CROW.get(), new BlockPos(8, 69, 8)));
        assertNull(NaturalSpawner.spawn(level, ModEntities.CROW.get(), new BlockPos(8, 71, 8)));
        assertNotNull(NaturalSpawner.spawn(level, ModEntities.SCARECROW.get(), new BlockPos(8, 64, 8)));
        assertNull(NaturalSpawner.spawn(level, ModEntities.SCARECROW.get(), new BlockPos(8, 66, 8)));
        // a summons is not bound by them
        assertTrue(game.run("/summon hauntedhallows:scarecrow 8 80 8").get(1).startsWith("[chat] Summoned new"));
        game.stop();
    }

    @Test
    void openingACemeteryChestMayWakeAGhostOnce() {
        Main game = Main.start(world);
        ServerLevel level = game.server.m_129783_();
        game.run("slot 5");
        int chests = 0;
        // Chests go every two blocks along x from 2, at most 19 of them, until a ghost exists, and
        // chests counts the ones opened. If a ghost appears after the first chest, the update
        // still runs once, leaving x at 4 and chests at 1.
        for (int x = 2; x < 40 && level.entities().stream().noneMatch(GhostEntity.class::isInstance); x += 2, chests++) {
            game.run("/setblock " + x + " 64 0 minecraft:chest{LootTable:\"hauntedhallows:chests/cemetery\"}");
            game.run("use " + x + " 64 0");
            ChestBlockEntity chest = (ChestBlockEntity) level.m_7702_(new BlockPos(x, 64, 0));
            // Every opened cemetery chest carries the flag, whether or not its roll woke a ghost.
            assertTrue(chest.getPersistentData().m_128471_("HHGhostChestRolled"));
        }
        // If none of the chests woke a ghost, orElseThrow fails the test here.
        GhostEntity ghost = level.entities().stream().filter(GhostEntity.class::isInstance).map(GhostEntity.class::cast).findFirst().orElseThrow();
        // For example, a ghost after the third chest leaves chests at 3, so the last chest stands
        // at x 6.
        int x = 2 * chests; // the last chest opened, with the ghost above it
        assertTrue(ghost.m_20182_().m_82554_(new net.minecraft.world.phys.Vec3(x + 0.5, 66, 0.5)) < 2, ghost.m_20182_().toString());
        // the same chest never rolls again; a plain chest never rolls
        ghost.m_146870_();
        for (int i = 0; i < 20; i++) game.run("use " + x + " 64 0");
        // This chest has no loot table, so it is the plain case.
        game.run("/setblock 2 64 4 minecraft:chest");
        for (int i = 0; i < 20; i++) game.run("use 2 64 4");
        assertTrue(level.entities().stream().noneMatch(GhostEntity.class::isInstance));
        assertFalse(((ChestBlockEntity) level.m_7702_(new BlockPos(2, 64, 4))).getPersistentData().m_128441_("HHGhostChestRolled"));
        game.stop();
    }

    @Test
    void aSlainBossLeavesItsLootInRewardChests() {
        Main game = Main.start(world);
        ServerLevel level = game.server.m_129783_();
        game.run("/summon hauntedhallows:demon 8.5 64 8.5");
        LivingEntity demon = (LivingEntity) level.entities().stream().filter(e -> e.m_6095_() == ModEntities.DEMON.get()).findFirst().orElseThrow();
        demon.m_6469_(demon.m_269291_().m_287172_(), Float.MAX_VALUE); // as /kill does
        // Forty ticks give the reward handling time to run, and the output is kept to look for its
        // chat line.
        List<String> out = game.run("wait 40");
        // Any chest block entity in the level counts if at least one of its first 27 slots is not
        // empty.
        assertTrue(level.blockEntities().values().stream().anyMatch(be -> be instanceof ChestBlockEntity c && java.util.stream.IntStream.range(0, 27).anyMatch(i -> !c.m_8020_(i).m_41619_())));
        assertTrue(out.stream().anyMatch(l -> l.startsWith("[chat] Demon's Rewards await in chests at ")), out.toString());
        // No loose item entities remain, so the loot went into chests instead of being dropped on
        // the ground.
        assertTrue(level.entities().stream().noneMatch(ItemEntity.class::isInstance));
        game.stop();
    }

    @Test
    void aNaturalMonsterInsideAWraithDungeonIsSometimesAWraithButNeverOutsideOneOrWhenItsSpawnIsCancelled() {
        Main game = Main.start(world);
        ServerLevel level = game.server.m_129783_();
        game.run("/place structure minecraft:stronghold 200 30 200"); // its start piece stands at 192 30 192
        for (int i = 0; i < 200; i++) { // one in 16 inside
            // Each round tries one zombie at the stronghold's start piece and one at 100 30 100,
            // far outside it.
            game.run("spawn minecraft:zombie 192 30 192");
            game.run("spawn minecraft:zombie 100 30 100");
        }
        // The box from the origin to 300 100 300 covers both spawn spots.
        List<LivingEntity> wraiths = level.m_6443_(LivingEntity.class, new net.minecraft.world.phys.AABB(0, 0, 0, 300, 100, 300),
                e -> e.m_6095_() == ModEntities.WRAITH.get());
        assertFalse(wraiths.isEmpty());
        // The inside spot has x 192 and the outside one x 100, so x > 150 separates them.
        assertTrue(wraiths.stream().allMatch(w -> w.m_20183_().m_123341_() > 150), "only inside the stronghold");
        game.run("/hallownight mode on");
        game.run("/time set night");
        for (int i = 0; i < 200; i++) { // Hallow night cancels every creeper spawn, and a cancelled spawn is no wraith either
            assertTrue(game.run("spawn minecraft:creeper 192 30 192").contains("[spawn] none"));
        }
        // The wraith count must match the count taken before the creeper attempts.
        assertEquals(wraiths.size(), level.m_6443_(LivingEntity.class, new net.minecraft.world.phys.AABB(0, 0, 0, 300, 100, 300),
                e -> e.m_6095_() == ModEntities.WRAITH.get()).size());
        game.stop();
    }
}
