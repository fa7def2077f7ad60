/*
 * Exercises the werewolf's wolf form in a game prepared by LycanthropyTest.wolfAtTheFullMoon on a
 * temporary save. Each test drives the game with text commands through game.run and checks the
 * returned output lines, which are tagged by channel such as action bar, chat, inventory or
 * client, along with entity state read directly. The three tests cover refused actions, feeding on
 * kills with silver wounds and phantoms, and how nearby mobs and other players react; each ends
 * with game.stop.
 */
package com.beltalio.hauntedhallows.werewolf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.event.WolfCurseEvents;
import com.beltalio.hauntedhallows.vampire.VampirismTest;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WolfFormTest {
    /**
     * JUnit supplies a new temporary directory for each test as the world save, so no test sees
     * another's world.
     */
    @TempDir
    Path world;

    /**
     * The generic return lets callers assign the summoned entity straight to Mob or Villager; the
     * type is fixed by the assignment, not by the type string.
     */
    private static <T extends Entity> T summon(Main game, String type, String at) {
        return VampirismTest.summon(game, type, at);
    }

    @Test
    void aWolfHoldsNoShieldTradesWithNoVillagerAndNeitherSleepsNorEatsButMeat() {
        Main game = LycanthropyTest.wolfAtTheFullMoon(world);
        game.run("/give @s minecraft:shield");
        game.run("slot 1");
        // Slot 1 now holds the shield, so using it must be refused with the action-bar message.
        assertTrue(game.run("use").contains("[action bar] Your wolf form cannot use shields or ranged weapons!"));
        // The refused use must also leave the player's m_6117_ reading false.
        assertFalse(game.player.m_6117_());

        game.run("/summon minecraft:villager 3 64 0");
        List<String> lines = game.run("useon minecraft:villager");
        assertTrue(lines.contains("[action bar] The villager is terrified of your wolf form!"), lines.toString());

        game.run("/setblock 0 64 2 minecraft:black_bed[part=head]");
        assertTrue(game.run("use 0 64 2").contains("[action bar] Wolves can't sleep in beds"));
        assertFalse(game.player.m_5803_());

        game.player.m_36324_().m_38703_(40);
        game.run("wait 10");
        game.run("/give @s minecraft:apple");
        game.run("slot 2");
        assertTrue(game.run("use").contains("[action bar] As a wolf you only eat raw meat"));
        game.run("/setblock 1 64 0 minecraft:cake");
        assertTrue(game.run("use 1 64 0").contains("[action bar] As a wolf you only eat raw meat"));
        game.run("/give @s minecraft:rotten_flesh");
        game.run("slot 3");
        game.run("use");
        // Eating is not instant, so 40 ticks are waited and their output must show one rotten
        // flesh leaving the inventory.
        assertTrue(game.run("wait 40").contains("[inventory] -1 minecraft:rotten_flesh"));
        game.stop();
    }

    @Test
    void aWolfFeedsOnItsKillsIsWoundedBySilverAndIsSparedByPhantoms() {
        Main game = LycanthropyTest.wolfAtTheFullMoon(world);
        game.player.m_36324_().m_38703_(28);
        game.run("wait 20");
        assertTrue(game.player.m_36324_().m_38721_());
        Mob zombie = summon(game, "minecraft:zombie", "1 64 0");
        zombie.m_21153_(1);
        game.run("attack minecraft:zombie");
        assertFalse(game.player.m_36324_().m_38721_(), "a zombie of 20 health feeds 4");

        Mob phantom = summon(game, "minecraft:phantom", "0 70 0");
        // The phantom is handed the player here, yet its m_5448_ must still read null afterwards.
        phantom.m_6710_(game.player);
        assertNull(phantom.m_5448_());
        float health = game.player.m_21223_();
        // A hit of 2 attributed to the phantom must leave the health reading unchanged.
        game.player.m_6469_(game.player.m_269291_().m_269333_(phantom), 2);
        assertEquals(health, game.player.m_21223_());

        game.run("/summon minecraft:zombie 3 64 0 {HandItems:[{id:\"hauntedhallows:silver_sword\",Count:1b},{}]}");
        boolean burnt = false;
        // Polls in 5-tick steps for at most 20 rounds, 100 ticks in all, because the moment the
        // armed zombie lands a hit is not fixed.
        for (int i = 0; i < 20 && !burnt; i++) burnt = game.run("wait 5").contains("[action bar] Silver burns! Natural regeneration is blocked for 10 seconds.");
        assertTrue(burnt, "the zombie's silver sword wounds the wolf");
        assertTrue(WolfCurseEvents.blocksNaturalHealing(game.player));
        game.run("/kill @e[type=minecraft:zombie]");
        game.player.m_36324_().m_38707_(20, 1.0F); // fed
        // The 10-second block is 200 ticks counted from the hit, which came at most 5 ticks before
        // the message was seen, so a 190-tick wait ends at 195 ticks at most and stays inside the
        // block.
        float wounded = game.player.m_21223_();
        game.run("wait 190");
        assertEquals(wounded, game.player.m_21223_()); // no natural regeneration for 10 seconds
        game.run("wait 100"); // then it does, slowly once the saturation is spent
        assertTrue(game.player.m_21223_() > wounded);
        game.stop();
    }

    @Test
    void preyAndVillagersFleeGolemsAttackAndWatchersAreToldOfTheWolf() {
        Main game = LycanthropyTest.wolfAtTheFullMoon(world);
        Villager villager = summon(game, "minecraft:villager", "4 64 0");
        Mob golem = summon(game, "minecraft:iron_golem", "-6 64 0");
        Mob sheep = summon(game, "minecraft:sheep", "0 64 4");
        game.run("wait 10");
        // Ten ticks after summoning, the villager's brain must hold the f_26370_ memory and the
        // golem must have the player as its m_5448_.
        assertTrue(villager.m_6274_().m_21874_(MemoryModuleType.f_26370_));
        assertSame(game.player, golem.m_5448_());
        game.run("wait 30");
        // m_20280_ is compared with 5 * 5, so the sheep must be more than 5 blocks away; the
        // message prints the square root so the actual distance is readable.
        assertTrue(sheep.m_20280_(game.player) > 5 * 5, "the sheep flees: " + Math.sqrt(sheep.m_20280_(game.player)));
        // Switching to day must make the golem drop the player within 10 ticks.
        game.run("/time set day");
        game.run("wait 10");
        assertNull(golem.m_5448_());

        // A second player is created and added to the wolf's level; within one tick a client line
        // about the form must appear.
        ServerPlayer watcher = new ServerPlayer(game.server, game.player.m_284548_(), UUID.randomUUID(), "Watcher");
        game.player.m_284548_().m_7967_(watcher);
        assertTrue(game.run("wait 1").contains("[client] Form"));
        game.stop();
    }
}
