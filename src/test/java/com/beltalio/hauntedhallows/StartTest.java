/*
 * Drives whole game sessions through Main.start on a temporary world folder to check the mod end
 * to end. The checks cover registry entries and a mixin, karma commands typed through the
 * dispatcher, saving on /stop, and English text for messages and tooltips, and finally the server
 * config file. Each test starts its own game and stops it. The save test writes through Main.main
 * reading standard input, then reads the karma back in a fresh start.
 */
package com.beltalio.hauntedhallows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.config.HallowCalendarConfig;
import com.beltalio.hauntedhallows.mixin.WolfMobAccessor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    /**
     * JUnit supplies a new temporary directory for each test, so no world carries over from one
     * test to the next.
     */
    @TempDir
    Path world;

    private static ResourceLocation id(String path) {
        return new ResourceLocation(HauntedHallows.MODID, path);
    }

    @Test
    void theStartLoadsTheModIntoEveryRegistry() {
        Main game = Main.start(world);
        assertNotNull(BuiltInRegistries.f_257033_.m_7745_(id("hallow_journal")));
        assertNotNull(BuiltInRegistries.f_256975_.m_7745_(id("carvable_pumpkin")));
        assertNotNull(BuiltInRegistries.f_256780_.m_7745_(id("vampire")));
        assertNotNull(BuiltInRegistries.MOB_EFFECT.m_7745_(id("vampirism")));
        assertNotNull(BuiltInRegistries.POTION.m_7745_(id("bad_luck")));
        // An entity of that type created in the server's overworld must implement WolfMobAccessor,
        // which shows the mixin was applied.
        assertInstanceOf(WolfMobAccessor.class, EntityType.f_20499_.m_20615_(game.server.m_129783_()));
        game.stop();
    }

    @Test
    void aTypedCommandRunsThroughTheDispatcherAndItsReplyComesBack() {
        Main game = Main.start(world);
        // A new world starts at karma 0, and setting 45 reports Bad Luck 2.
        assertTrue(game.run("/hallownight karma").contains("[chat] Karma: +0 - neutral"));
        assertTrue(game.run("/hallownight karma set 45").contains("[chat] Karma: +45 - Bad Luck 2"));
        // 500 is rejected by the argument's upper bound of 100, and the query after it shows 45
        // still stored.
        assertTrue(game.run("/hallownight karma set 500").contains("[chat] Integer must not be more than 100, found 500"));
        assertTrue(game.run("/hallownight karma").contains("[chat] Karma: +45 - Bad Luck 2"));
        game.stop();
    }

    @Test
    void stopSavesAndEndsTheStart() throws Exception {
        var stdin = System.in;
        // Three lines go to standard input: the set to 12 runs, /stop ends Main.main, and the set
        // to 50 after it must never run.
        System.setIn(new java.io.ByteArrayInputStream("/hallownight karma set 12\n/stop\n/hallownight karma set 50\n".getBytes()));
        try {
            Main.main(new String[] {world.toString()});
        } finally {
            // Standard input is restored even if Main.main throws, so later tests read the real
            // stream.
            System.setIn(stdin);
        }
        Main game = Main.start(world);
        // 12 maps to Bad Luck 1, where 45 above mapped to Bad Luck 2.
        assertTrue(game.run("/hallownight karma").contains("[chat] Karma: +12 - Bad Luck 1"), "saved, and the line after /stop is not run");
        game.stop();
    }

    @Test
    void theModsMessagesAndNamesPrintInEnglishWithTheirValuesAndNoKeyOfTheModPrintsRaw() {
        Main game = Main.start(world);
        List<String> out = new ArrayList<>();
        // The output of every line is gathered into one list, so the checks below do not depend on
        // which line printed a given message.
        for (String line : List.of("/hallownight vampirism give", "/time set 18000", "key V", "key V", "key V", "/give Dev hauntedhallows:treat_bowl",
                "/give Dev hauntedhallows:music_disc_brain_spook", "/execute in hauntedhallows:endless_maize run tp Dev 0 80 0", "tooltip 1", "tooltip 2", "tooltip 3"))
            out.addAll(game.run(line));
        assertTrue(out.containsAll(List.of("[action bar] You take bat form", "[action bar] You can take bat form again in 300 seconds",
                "[tooltip] Treat Bowl", "[tooltip] Fill with treats for costumed visitors on Hallow Night", "[tooltip] Music Disc", "[tooltip] Brain Spook",
                "[tooltip] Maize Portal Compass")), out.toString());
        // A lowercase letter, a dot and then "hauntedhallows." marks an untranslated key such as
        // item.hauntedhallows.treat_bowl; any such line fails the test.
        assertTrue(out.stream().noneMatch(l -> l.matches(".*[a-z]\\.hauntedhallows\\..*")), out.toString());
        game.stop();
    }

    @Test
    void theServerConfigIsWrittenWithItsDefaultsAndAnEditIsReadOnTheNextStart() throws Exception {
        // One start and stop writes the config file with its defaults before the file is read.
        Main.start(world).stop();
        Path file = world.resolve("serverconfig/hauntedhallows-calendar.toml");
        String toml = Files.readString(file);
        assertTrue(toml.contains("yearDays = 96"), toml);
        // The edited value must be picked up by the next start, shown by YEAR_DAYS returning 120
        // instead of 96.
        Files.writeString(file, toml.replace("yearDays = 96", "yearDays = 120"));
        Main game = Main.start(world);
        assertEquals(120, HallowCalendarConfig.YEAR_DAYS.get());
        game.stop();
    }
}
