/*
 * Drives a running game through the demon ritual by sending it command strings and reading back
 * its output lines and world state. CIRCLE and prepare build the setup in a fixed order: place the
 * blocks, hand over the four books, then bind the circle with blood. Each test starts its own game
 * on the per-test temporary world directory and stops it at the end. The first test relies on
 * prepare having left the circle waiting for a goat. The second builds only the circle and kills a
 * goat there, and the third summons the demon and a zombie directly, with no circle.
 */
package com.beltalio.hauntedhallows.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.combat.DemonAllies;
import com.beltalio.hauntedhallows.entity.DemonEntity;
import com.beltalio.hauntedhallows.registry.ModMusicDiscs;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DemonRitualTest {
    @TempDir
    Path world;

    /**
     * Caldron at 10 63 10, four two-block statues five blocks out along each axis, and eight
     * orange candles. The candle at 4 64 10 is placed unlit, which gives prepare its first refusal
     * to check before it lights that candle.
     */
    private static final String[] CIRCLE = {
        "/setblock 10 63 10 hauntedhallows:witchs_caldron",
        "/setblock 5 63 10 hauntedhallows:the_veil_statue[half=lower]", "/setblock 5 64 10 hauntedhallows:the_veil_statue[half=upper]",
        "/setblock 10 63 5 hauntedhallows:the_vessel_statue[half=lower]", "/setblock 10 64 5 hauntedhallows:the_vessel_statue[half=upper]",
        "/setblock 10 63 15 hauntedhallows:the_offering_statue[half=lower]", "/setblock 10 64 15 hauntedhallows:the_offering_statue[half=upper]",
        "/setblock 15 63 10 hauntedhallows:the_name_statue[half=lower]", "/setblock 15 64 10 hauntedhallows:the_name_statue[half=upper]",
        "/setblock 4 64 10 minecraft:orange_candle", "/setblock 6 64 6 minecraft:orange_candle[lit=true]",
        "/setblock 6 64 14 minecraft:orange_candle[lit=true]", "/setblock 10 64 4 minecraft:orange_candle[lit=true]",
        "/setblock 10 64 16 minecraft:orange_candle[lit=true]", "/setblock 14 64 6 minecraft:orange_candle[lit=true]",
        "/setblock 14 64 14 minecraft:orange_candle[lit=true]", "/setblock 16 64 10 minecraft:orange_candle[lit=true]"};

    /**
     * Gives the item, selects the hotbar slot by number, then uses the selected item on the
     * coordinates in target. Only the output of the use command is returned, so callers see just
     * the messages that use produced.
     */
    private static List<String> give(Main game, String item, int slot, String target) {
        game.run("/give @s " + item);
        game.run("slot " + slot);
        return game.run("use " + target);
    }

    /** builds the circle and makes both offerings, checking each refusal on the way */
    private static void prepare(Main game) {
        for (String line : CIRCLE) game.run(line);
        // With seven of the eight candles lit, placing book 1 on the statue at 5 63 10 is refused.
        assertTrue(give(game, "minecraft:written_book{HHRitualBook:1}", 1, "5 63 10").contains("[action bar] Light all eight candles first."));
        game.run("/setblock 4 64 10 minecraft:orange_candle[lit=true]");
        // Once the last candle is lit, the same held book is accepted and one written book leaves
        // the inventory.
        assertTrue(game.run("use 5 63 10").contains("[inventory] -1 minecraft:written_book"));
        // Book 3 is refused at 10 63 5 and then used at 10 63 15, while book 2 is accepted at 10
        // 63 5. So each statue takes one particular book number.
        assertTrue(give(game, "minecraft:written_book{HHRitualBook:3}", 1, "10 63 5").contains("[action bar] This statue needs its matching ritual book."));
        game.run("use 10 63 15");
        // The nether star is refused at the caldron while only two books are placed.
        assertTrue(give(game, "minecraft:nether_star", 1, "10 63 10").contains("[action bar] Light the candles and place all four different books first."));
        assertTrue(give(game, "minecraft:written_book{HHRitualBook:2}", 2, "10 63 5").contains("[inventory] -1 minecraft:written_book"));
        give(game, "minecraft:written_book{HHRitualBook:4}", 2, "15 63 10");
        game.run("slot 1");
        // With all four books placed, the star is still refused until blood is given.
        assertTrue(game.run("use 10 63 10").contains("[action bar] The circle needs player blood before the nether star."));
        // The vial's tags give player, humanoid blood. The use must both print the binding message
        // and hand back one glass bottle.
        List<String> out = give(game, "hauntedhallows:blood_vial{BloodSource:\"minecraft:player\",BloodType:\"humanoid\"}", 2, "10 63 10");
        assertTrue(out.contains("[action bar] The blood binds the circle.") && out.contains("[inventory] +1 minecraft:glass_bottle"), out.toString());
        game.run("slot 1");
        // The caldron now asks for a goat, which is the state the first test builds on.
        assertTrue(game.run("use 10 63 10").contains("[action bar] The circle awaits a goat's sacrifice."));
    }

    @Test
    void aGoatSacrificedInAPreparedCircleSummonsTheDemonAndScarsTheLand() {
        Main game = Main.start(world);
        ServerLevel level = game.server.m_129783_();
        prepare(game);
        // The goat stands inside the circle, two blocks along z from the caldron.
        game.run("/summon minecraft:goat 10 64 12");
        Entity goat = level.entities().stream().filter(e -> e.m_6095_().toString().equals("minecraft:goat")).findFirst().orElseThrow();
        // Deals 100 damage through a source obtained from game.player with the player as argument,
        // then waits one tick before looking for the demon.
        goat.m_6469_(game.player.m_269291_().m_269075_(game.player), 100);
        game.run("wait 1");
        DemonEntity demon = level.entities().stream().filter(DemonEntity.class::isInstance).map(DemonEntity.class::cast).findFirst().orElse(null);
        assertNotNull(demon);
        // Samples the lower halves of two statues and two candles, including the one lit during
        // prepare. After the summoning, each must pass m_60795_.
        for (BlockPos pos : List.of(new BlockPos(5, 63, 10), new BlockPos(10, 63, 15), new BlockPos(4, 64, 10), new BlockPos(14, 64, 14)))
            assertTrue(level.m_8055_(pos).m_60795_(), pos.toString());
        assertTrue(game.player.m_21023_(MobEffects.f_216964_));
        // The clock modulo 24000 must lie in 18000..18020. For example, 42010 gives 18010 and
        // passes.
        assertTrue(level.m_46468_() % 24000 >= 18000 && level.m_46468_() % 24000 <= 18020, "" + level.m_46468_());
        // the statues' books are used up by the ritual
        assertEquals(0, level.entities().stream().filter(e -> e instanceof ItemEntity i && i.m_32055_().m_150930_(Items.f_42615_)).count());
        // the ritual music plays from a jukebox beside the caldron
        assertTrue(level.blockEntities().values().stream().anyMatch(be -> be instanceof JukeboxBlockEntity j
                && j.m_8020_(0).m_150930_(ModMusicDiscs.SATANIC_PANIC.get()) && j.m_58899_().m_123331_(new BlockPos(10, 63, 10)) <= 6 * 6 * 3 + 9));
        // the scar spreads outwards column by column
        game.run("wait 20");
        // Twenty ticks on, 12 63 10, two blocks from the caldron, must be f_50134_ with biome
        // f_48209_. Meanwhile 60 63 10, fifty blocks further out, must still be f_50440_.
        assertTrue(level.m_8055_(new BlockPos(12, 63, 10)).m_60713_(Blocks.f_50134_));
        assertEquals(level.m_9598_().m_175515_(net.minecraft.core.registries.Registries.f_256952_).m_246971_(Biomes.f_48209_), level.m_204166_(new BlockPos(12, 63, 10)));
        assertTrue(level.m_8055_(new BlockPos(60, 63, 10)).m_60713_(Blocks.f_50440_));
        // while the demon lives, the night is held at midnight
        game.run("/time set day");
        game.run("wait 20");
        assertTrue(level.m_46468_() % 24000 >= 18000 && level.m_46468_() % 24000 <= 18020, "" + level.m_46468_());
        game.stop();
    }

    @Test
    void aGoatKilledAwayFromACompleteCircleSummonsNothing() {
        Main game = Main.start(world);
        ServerLevel level = game.server.m_129783_();
        // Only the circle is built. The candle at 4 64 10 stays unlit and no book, blood or star
        // is given, so the goat's death must not summon anything.
        for (String line : CIRCLE) game.run(line);
        game.run("/summon minecraft:goat 10 64 12");
        Entity goat = level.entities().stream().filter(e -> e.m_6095_().toString().equals("minecraft:goat")).findFirst().orElseThrow();
        goat.m_6469_(game.player.m_269291_().m_269075_(game.player), 100);
        game.run("wait 1");
        assertTrue(level.entities().stream().noneMatch(DemonEntity.class::isInstance));
        // The lit candle at 6 64 6 must still be f_152484_, so the kill left the circle unchanged
        // at that spot.
        assertTrue(level.m_8055_(new BlockPos(6, 64, 6)).m_60713_(Blocks.f_152484_));
        game.stop();
    }

    @Test
    void theDemonAndItsMinionsNeitherHurtNorTargetEachOther() {
        Main game = Main.start(world);
        ServerLevel level = game.server.m_129783_();
        game.run("/summon hauntedhallows:demon 6.5 64 6.5");
        game.run("/summon minecraft:zombie 8.5 64 8.5");
        DemonEntity demon = level.entities().stream().filter(DemonEntity.class::isInstance).map(DemonEntity.class::cast).findFirst().orElseThrow();
        Zombie minion = level.entities().stream().filter(Zombie.class::isInstance).map(Zombie.class::cast).findFirst().orElseThrow();
        // Ties the zombie to the demon before any of the checks below.
        DemonAllies.mark(minion, demon);
        float health = minion.m_21223_();
        // A 5-point hit through a source taken from the demon must return false and leave the
        // minion's health exactly as read before.
        assertFalse(minion.m_6469_(demon.m_269291_().m_269333_(demon), 5.0F));
        assertEquals(health, minion.m_21223_());
        // With the demon's value cleared, the call on the minion leaves m_5448_ null.
        demon.m_6710_(null);
        minion.m_6710_(demon);
        assertNull(minion.m_5448_());
        // Once the demon holds the player, the same call on the minion leaves its m_5448_ equal to
        // the player instead of the demon.
        demon.m_6710_(game.player);
        minion.m_6710_(demon);
        assertEquals(game.player, minion.m_5448_());
        game.stop();
    }
}
