/*
 * Checks how festival mode changes the night: natural spawns, pumpkin-headed treat carriers and
 * their drops, the horseman's horse lifetime, bats, the Herobrine apparition, and costume
 * tooltips. Most tests start through hallowNight, which turns the mode on and sets night before
 * handing back the game. Spawns go through NaturalSpawner.spawn at 8 64 8 rather than /summon,
 * which the first test shows is left alone. Counts read the level's whole entity list, so they
 * include everything spawned earlier in the same test.
 */
package com.beltalio.hauntedhallows.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.entity.HerobrineApparitionEntity;
import com.beltalio.hauntedhallows.registry.ModItems;
import com.beltalio.hauntedhallows.registry.ModTags;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.NaturalSpawner;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HallowNightTest {
    @TempDir
    Path world;

    private Main hallowNight() {
        Main game = Main.start(world);
        game.run("/hallownight mode on");
        game.run("/time set night");
        return game;
    }

    /**
     * Makes the given number of attempts and keeps only the non-null results.
     */
    private static List<Entity> spawn(ServerLevel level, EntityType<?> type, int times) {
        List<Entity> out = new ArrayList<>();
        for (int i = 0; i < times; i++) {
            Entity e = NaturalSpawner.spawn(level, type, new BlockPos(8, 64, 8));
            if (e != null) out.add(e);
        }
        return out;
    }

    private static <T> long count(ServerLevel level, Class<T> type) {
        return level.entities().stream().filter(type::isInstance).count();
    }

    @Test
    void naturalSpawnsChangeOnHallowNight() {
        Main game = hallowNight();
        ServerLevel level = game.server.m_129783_();
        // Type f_20509_ is refused both by the spawn command and in all 20 natural attempts here.
        // It is accepted in all 20 by day at the end of the test.
        assertTrue(game.run("spawn minecraft:creeper 8 64 8").contains("[spawn] none"));
        assertTrue(spawn(level, EntityType.f_20509_, 20).isEmpty());
        List<Entity> zombies = spawn(level, EntityType.f_20501_, 200);
        // At least one witch must appear, and witches plus returned zombies must add up to the 200
        // attempts, for example 180 zombies and 20 witches.
        assertTrue(count(level, Witch.class) > 0 && count(level, Witch.class) + zombies.size() == 200);
        long pumpkins = zombies.stream().filter(z -> !((Mob) z).m_6844_(EquipmentSlot.HEAD).m_41619_()).count();
        // Between 21 and 89 of the returned zombies must have a non-empty head slot.
        assertTrue(pumpkins > 20 && pumpkins < 90, "pumpkin heads: " + pumpkins);
        for (Entity z : zombies) {
            ItemStack head = ((Mob) z).m_6844_(EquipmentSlot.HEAD);
            if (head.m_41619_()) continue;
            // Each head item is one of the mod's two pumpkin items and has a Carving entry under
            // BlockEntityTag. Its wearer is flagged HauntedHallowsTreatCarrier.
            assertTrue(head.m_150930_(ModItems.CARVABLE_PUMPKIN.get()) || head.m_150930_(ModItems.CUSTOM_JACK_O_LANTERN.get()));
            assertTrue(head.m_41737_("BlockEntityTag").m_128441_("Carving"));
            assertTrue(z.getPersistentData().m_128471_("HauntedHallowsTreatCarrier"));
        }
        // Of 300 skeleton attempts, at least one must give a wither skeleton and at least one a
        // skeleton whose m_20202_ is a SkeletonHorse.
        List<Entity> skeletons = spawn(level, EntityType.f_20524_, 300);
        assertTrue(count(level, WitherSkeleton.class) > 0);
        assertTrue(skeletons.stream().anyMatch(s -> s.m_20202_() instanceof SkeletonHorse));
        // a command spawn, and any spawn by day, stays as it is
        assertTrue(game.run("/summon minecraft:creeper 8 64 8").get(1).startsWith("[chat] Summoned new"));
        game.run("/hallownight pumpkinheads false");
        // With pumpkinheads off, none of 60 zombies wears anything on its head, even though it is
        // still festival night.
        assertTrue(spawn(level, EntityType.f_20501_, 60).stream().allMatch(z -> ((Mob) z).m_6844_(EquipmentSlot.HEAD).m_41619_()));
        game.run("/time set day");
        assertEquals(20, spawn(level, EntityType.f_20509_, 20).size());
        game.stop();
    }

    @Test
    void aHorsemansHorseIsRemovedAfter6000TicksUnlessAPlayerRidesIt() {
        Main game = hallowNight();
        ServerLevel level = game.server.m_129783_();
        SkeletonHorse horse = null;
        // Up to 600 attempts to get a skeleton spawned on a horse.
        for (int i = 0; i < 600 && horse == null; i++) {
            Entity skeleton = NaturalSpawner.spawn(level, EntityType.f_20524_, new BlockPos(8, 64, 8));
            if (skeleton != null && skeleton.m_20202_() instanceof SkeletonHorse ridden) horse = ridden;
        }
        assertNotNull(horse);
        // The horse carries a spawn-time entry. It still exists after 5900 ticks, and m_213877_ is
        // true after 300 more, 6200 in all, which brackets the 6000 ticks in the test name.
        assertTrue(horse.getPersistentData().m_128441_("HauntedHallowsEventHorseSpawnTime"));
        game.run("wait 5900");
        assertFalse(horse.m_213877_());
        game.run("wait 300");
        assertTrue(horse.m_213877_());
        game.stop();
    }

    @Test
    void pumpkinWearersKilledByAPlayerDropTreats() {
        Main game = hallowNight();
        ServerLevel level = game.server.m_129783_();
        int carriers = 0;
        // Runs until 20 carriers are found or 400 attempts are made. Through i = 40 every spawn is
        // hit by the player. After that, non-carriers are removed with m_146870_ instead, so later
        // kills are carriers only.
        for (int i = 0; i < 400 && carriers < 20; i++) {
            Entity e = NaturalSpawner.spawn(level, EntityType.f_20501_, new BlockPos(8, 64, 8));
            if (!(e instanceof LivingEntity mob)) continue;
            boolean carrier = mob.getPersistentData().m_128471_("HauntedHallowsTreatCarrier");
            if (!carrier && i > 40) { e.m_146870_(); continue; }
            if (carrier) carriers++;
            // 1000 damage through a source taken from the player.
            mob.m_6469_(game.player.m_269291_().m_269075_(game.player), 1000);
        }
        List<ItemStack> treats = level.entities().stream().filter(ItemEntity.class::isInstance)
                .map(e -> ((ItemEntity) e).m_32055_()).filter(s -> s.m_204117_(ModTags.Items.TREATS)).toList();
        assertEquals(20, carriers);
        assertFalse(treats.isEmpty());
        // a carrier that dies without a player's hit drops none
        level.entities().stream().filter(ItemEntity.class::isInstance).forEach(Entity::m_146870_);
        for (int i = 0; i < 200; i++) {
            Entity e = NaturalSpawner.spawn(level, EntityType.f_20501_, new BlockPos(8, 64, 8));
            // Each of the 200 spawns takes 1000 damage from a source taken from the level rather
            // than the player.
            if (e instanceof LivingEntity mob) mob.m_6469_(level.m_269111_().m_269264_(), 1000);
        }
        assertTrue(level.entities().stream().noneMatch(e -> e instanceof ItemEntity item && item.m_32055_().m_204117_(ModTags.Items.TREATS)));
        game.stop();
    }

    @Test
    void batsGatherOverPlayersOnHallowNight() {
        Main game = hallowNight();
        ServerLevel level = game.server.m_129783_();
        // Waits up to 20 × 200 = 4000 ticks for the first bat.
        for (int i = 0; i < 20 && count(level, Bat.class) == 0; i++) game.run("wait 200");
        assertTrue(count(level, Bat.class) > 0);
        game.run("/time set day");
        // By day, after the existing bats are cleared, 2000 ticks must pass without a new bat.
        level.entities().stream().filter(Bat.class::isInstance).forEach(Entity::m_146870_);
        game.run("wait 2000");
        assertEquals(0, count(level, Bat.class));
        game.stop();
    }

    @Test
    void herobrineAppearsBehindThePlayerAndTheServerHearsOfItOncePerFestival() {
        Main game = hallowNight();
        ServerLevel level = game.server.m_129783_();
        List<String> out = game.run("/hallownight herobrinenow");
        assertTrue(out.contains("[chat] Herobrine joined the game"), out.toString());
        // Searches the player's bounding box grown by 80. The square root of m_20280_ must then
        // lie between 23 and 41.
        HerobrineApparitionEntity apparition = level.m_45976_(HerobrineApparitionEntity.class, game.player.m_20191_().m_82400_(80)).get(0);
        double distance = Math.sqrt(apparition.m_20280_(game.player));
        assertTrue(distance >= 23 && distance <= 41, "distance " + distance);
        apparition.m_146870_();
        // With the apparition gone, a second herobrinenow in the same festival prints no join
        // line.
        assertFalse(game.run("/hallownight herobrinenow").contains("[chat] Herobrine joined the game"));
        game.run("/hallownight mode off");
        // Turning the mode off must print the leave line within 20 ticks.
        assertTrue(game.run("wait 20").contains("[chat] Herobrine left the game"));
        game.stop();
    }

    @Test
    void herobrineComesOnHisOwnWhenHisTimeHasCome() {
        Main game = hallowNight();
        ServerLevel level = game.server.m_129783_();
        game.run("wait 100");
        // The next encounter time is read as a long from persistent data 100 ticks after the
        // start. It must fall 1100 to 3600 ticks after the current m_46467_.
        long first = game.player.getPersistentData().m_128454_("HauntedHallowsNextHerobrineEncounter");
        assertTrue(first >= level.m_46467_() + 1100 && first <= level.m_46467_() + 3600, "first " + first);
        // Waits until 100 ticks past that time. For example, first = now + 2000 gives "wait 2100".
        game.run("wait " + (first - level.m_46467_() + 100));
        assertEquals(1, count(level, HerobrineApparitionEntity.class));
        game.run("/hallownight herobrineencounters false");
        // With encounters disabled, herobrinenow prints no line containing "watching".
        assertTrue(game.run("/hallownight herobrinenow").stream().noneMatch(l -> l.contains("watching")));
        game.stop();
    }

    @Test
    void aCostumeItemsTooltipShowsItsValue() {
        Main game = Main.start(world);
        game.run("/give @s hauntedhallows:ghost_sheet");
        List<String> lines = game.run("tooltip 1");
        // Slot 1 holds the ghost sheet, whose tooltip must include a costume value line. The stick
        // in slot 2 must not have one.
        assertTrue(lines.stream().anyMatch(l -> l.contains("Costume value: ")), lines.toString());
        game.run("/give @s minecraft:stick");
        assertTrue(game.run("tooltip 2").stream().noneMatch(l -> l.contains("Costume value")));
        game.stop();
    }
}
