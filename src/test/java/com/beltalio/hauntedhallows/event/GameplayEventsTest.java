/*
 * Exercises several separate gameplay rules, each in a fresh game: karma-driven villager and golem
 * reactions, carving a pumpkin with the knife, corn kernels from broken grass, sleeping in a
 * coffin by day, and the login greeting. Each test talks to the game through text commands, reads
 * back output lines, and then checks world and player state directly. Every test stops its game at
 * the end. The greeting test starts and stops two games on the same world directory.
 */
package com.beltalio.hauntedhallows.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.block.CarvablePumpkinBlock;
import com.beltalio.hauntedhallows.block.CoffinBlock;
import com.beltalio.hauntedhallows.registry.ModBlocks;
import com.beltalio.hauntedhallows.registry.ModItems;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GameplayEventsTest {
    @TempDir
    Path world;

    /**
     * Sums stack sizes rather than counting entities, so one item entity holding four seeds counts
     * as 4.
     */
    private static long dropped(ServerLevel level, net.minecraft.world.item.Item item) {
        return level.entities().stream().filter(e -> e instanceof ItemEntity i && i.m_32055_().m_150930_(item)).mapToLong(e -> ((ItemEntity) e).m_32055_().m_41613_()).sum();
    }

    @Test
    void outcastsAreTurnedAwayByVillagersAndHuntedByGolems() {
        Main game = Main.start(world);
        game.run("/summon minecraft:villager 2 64 2");
        game.run("/summon minecraft:iron_golem 6 64 6");
        // The first golem is fetched before the second is summoned, so findFirst can only find it.
        // The second lookup excludes it by reference to get the one with PlayerCreated set.
        IronGolem golem = game.player.m_284548_().entities().stream().filter(IronGolem.class::isInstance).map(IronGolem.class::cast).findFirst().orElseThrow();
        game.run("/summon minecraft:iron_golem -6 64 6 {PlayerCreated:1b}");
        IronGolem built = game.player.m_284548_().entities().stream().filter(e -> e instanceof IronGolem g && g != golem).map(IronGolem.class::cast).findFirst().orElseThrow();
        // At default karma, using the villager prints nothing about outcasts, and after 20 ticks
        // the wild golem's m_5448_ is still null.
        assertFalse(game.run("useon minecraft:villager").stream().anyMatch(l -> l.contains("outcast")));
        game.run("wait 20");
        assertNull(golem.m_5448_());
        game.run("/hallownight karma set 100");
        assertTrue(game.run("useon minecraft:villager").contains("[action bar] Your bad karma has made you an outcast. Villagers refuse to trade with you."));
        // A merchant menu is forced onto the player so the test can see it cleared within 100
        // ticks once karma is 100.
        game.player.f_36096_ = new MerchantMenu(1, game.player.m_150109_());
        game.run("wait 100");
        assertNull(game.player.f_36096_);
        assertEquals(game.player, golem.m_5448_());
        assertNull(built.m_5448_(), "a player-built golem leaves outcasts alone");
        game.stop();
    }

    @Test
    void theKnifeCarvesAVanillaPumpkinAndOpensTheCarvingScreen() {
        Main game = Main.start(world);
        ServerLevel level = game.server.m_129783_();
        game.run("/give @s hauntedhallows:pumpkin_carving_knife");
        game.run("slot 1");
        game.run("/setblock 1 64 0 minecraft:pumpkin");
        // Using the knife on the pumpkin's west face must send the screen packet and open the
        // screen, turn the block into the carvable pumpkin facing west, drop four pumpkin seeds,
        // and leave m_41773_ of the held knife at 1.
        List<String> out = game.run("use 1 64 0 west");
        assertTrue(out.contains("[client] OpenCarvingScreenS2CPacket") && out.contains("[screen] PumpkinCarvingScreen"), out.toString());
        assertTrue(level.m_8055_(new BlockPos(1, 64, 0)).m_60713_(ModBlocks.CARVABLE_PUMPKIN.get()));
        assertEquals(Direction.WEST, level.m_8055_(new BlockPos(1, 64, 0)).m_61143_(CarvablePumpkinBlock.FACING));
        assertEquals(4, dropped(level, Items.PUMPKIN_SEEDS));
        assertEquals(1, game.player.m_21205_().m_41773_());
        // anything but a vanilla pumpkin is left alone
        game.run("/setblock 3 64 0 minecraft:jack_o_lantern");
        assertFalse(game.run("use 3 64 0 west").contains("[client] OpenCarvingScreenS2CPacket"));
        game.stop();
    }

    @Test
    void grassSometimesHidesCornKernels() {
        Main game = Main.start(world);
        ServerLevel level = game.server.m_129783_();
        // 200 survival breaks must drop 1 to 29 kernels in total, so drops happen but stay rare.
        for (int i = 0; i < 200; i++) {
            game.run("/setblock 2 64 2 minecraft:grass");
            game.run("break 2 64 2");
        }
        long kernels = dropped(level, ModItems.CORN_KERNELS.get());
        assertTrue(kernels > 0 && kernels < 30, "kernels " + kernels);
        // Clearing the dropped items makes the creative count below start from zero.
        level.entities().stream().filter(ItemEntity.class::isInstance).forEach(e -> e.m_146870_());
        game.player.setGameMode("creative");
        // In creative mode, 100 breaks must drop no kernels at all.
        for (int i = 0; i < 100; i++) {
            game.run("/setblock 2 64 2 minecraft:grass");
            game.run("break 2 64 2");
        }
        assertEquals(0, dropped(level, ModItems.CORN_KERNELS.get()));
        game.stop();
    }

    @Test
    void aCoffinIsSleptInByDayUntilNightfallAndOpensOnWaking() {
        Main game = Main.start(world);
        ServerLevel level = game.server.m_129783_();
        game.run("/setblock 2 64 0 hauntedhallows:coffin[part=foot,facing=east,open=true]");
        game.run("/setblock 3 64 0 hauntedhallows:coffin[part=head,facing=east,open=true]");
        game.run("/time set 13000");
        // At 13000 using the coffin does not start sleep. At 1000 it does, and the coffin's OPEN
        // turns false.
        game.run("use 3 64 0");
        assertFalse(game.player.m_5803_());
        game.run("/time set 1000");
        game.run("use 3 64 0");
        assertTrue(game.player.m_5803_());
        assertFalse(level.m_8055_(new BlockPos(3, 64, 0)).m_61143_(CoffinBlock.OPEN));
        // 101 ticks later the player is up again, the coffin is open, and SLEEP_POS_TAG is gone
        // from the persistent data.
        game.run("wait 101");
        assertFalse(game.player.m_5803_());
        // The delta of 3 accepts 12997..13003 after reducing the clock modulo 24000.
        assertEquals(13000, level.m_46468_() % 24000, 3);
        assertTrue(level.m_8055_(new BlockPos(3, 64, 0)).m_61143_(CoffinBlock.OPEN));
        assertFalse(game.player.getPersistentData().m_128441_(CoffinBlock.SLEEP_POS_TAG));
        game.stop();
    }

    @Test
    void everyLoginIsWelcomed() {
        // Both starts use the same world directory and each must flush a welcome line, so the
        // greeting is not limited to the first login.
        for (int i = 0; i < 2; i++) {
            Main game = Main.start(world);
            assertTrue(game.flush().stream().anyMatch(l -> l.startsWith("[chat] Thanks for installing Haunted Hallows!") && l.endsWith("- Lantern Warden")));
            game.stop();
        }
    }
}
