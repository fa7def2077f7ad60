/*
 * Checks holy arrows in two ways. In a bow shot at a ghost held still, a plain arrow does nothing,
 * while a holy arrow deals damage and is consumed. A hand-built holy arrow dropped onto a
 * trick-or-treater it cannot hurt must bounce back up. shootDownAt builds that arrow through the
 * holy arrow item's own factory with the player as shooter.
 */
package com.beltalio.hauntedhallows.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.registry.ModItems;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HolyArrowTest {
    @TempDir
    Path world;

    private static HolyArrowEntity shootDownAt(Main game, net.minecraft.world.entity.Entity target) {
        ServerLevel level = game.player.m_284548_();
        HolyArrowEntity arrow = (HolyArrowEntity) ((ArrowItem) ModItems.HOLY_ARROW.get()).m_6394_(level, new ItemStack(ModItems.HOLY_ARROW.get()), game.player);
        // Starts one block above the top of the target's hitbox, moving 1.5 per tick straight
        // down, so it meets the target within a tick or two.
        arrow.m_6034_(target.m_20185_(), target.m_20186_() + target.m_20206_() + 1.0, target.m_20189_());
        arrow.m_20334_(0.0, -1.5, 0.0);
        level.m_7967_(arrow);
        return arrow;
    }

    @Test
    void aHolyArrowHurtsAGhostWithHolyDamageAndIsSpentButBouncesOffWhatItCannotHurt() {
        Main game = Main.start(world);
        game.run("/give @s minecraft:bow");
        game.run("/give @s minecraft:arrow");
        game.run("/give @s hauntedhallows:holy_arrow 2");
        game.run("/summon hauntedhallows:ghost 0.5 65 10 {NoAI:1b}"); // held still: the shot is aimed where it stands
        GhostEntity ghost = GhostTest.only(game, GhostEntity.class);
        game.run("slot 1");
        // Each shot is drawn for 20 ticks and then given 4 ticks to reach the ghost ten blocks
        // down the z axis.
        for (String line : List.of("use", "wait 20", "release", "wait 4")) game.run(line); // the plain arrow first
        assertEquals(20.0F, ghost.m_21223_(), "an ordinary projectile does nothing");
        for (String line : List.of("use", "wait 20", "release", "wait 4")) game.run(line);
        // 14 or 13 means 6 or 7 damage, which ceil(2 x speed) gives for an arrow speed above 2.5
        // and up to 3.5.
        assertTrue(ghost.m_21223_() == 14.0F || ghost.m_21223_() == 13.0F, "ceil(|v| x 2) holy damage gets past the projectile immunity: " + ghost.m_21223_());
        assertEquals(game.player, ghost.m_21188_());
        assertTrue(game.player.m_284548_().entities().stream().noneMatch(HolyArrowEntity.class::isInstance), "spent on the hit");

        game.run("/time set midnight");
        game.run("/hallownight active true");
        game.run("/summon hauntedhallows:trick_or_treater 10 64 10");
        TrickOrTreaterEntity visitor = GhostTest.only(game, TrickOrTreaterEntity.class);
        HolyArrowEntity bounced = shootDownAt(game, visitor);
        game.tick();
        // After one tick the arrow has met the visitor. The next tick must raise its height while
        // it stays in the world, so it was sent back rather than spent.
        double y = bounced.m_20186_();
        game.tick();
        assertFalse(bounced.m_213877_());
        assertTrue(bounced.m_20186_() > y, "sent back up");
        game.stop();
    }
}
