/*
 * Checks the ritual statue's two-block structure, its book slot and its redstone output. book()
 * writes an HHRitualBook number onto a written book and puts it in hand, and a statue accepts only
 * its matching number; these tests use 3 for the offering statue and 1 for the veil statue.
 * signal() reads the block's output toward UP at 2 y 2, which tells the powered lower half apart
 * from the upper half.
 */
package com.beltalio.hauntedhallows.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.block.entity.RitualStatueBlockEntity;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** Ritual statues: each takes only its own ritual book, then powers redstone; gives it back; drops it. */
class RitualStatueBlockTest extends BlockGameTest {
    private ItemStack book(int n) {
        ItemStack book = stack("minecraft:written_book", 1);
        book.m_41784_().m_128405_("HHRitualBook", n);
        return hold(book);
    }

    private int signal(int y) {
        return state(2, y, 2).m_60734_().m_6378_(state(2, y, 2), level(), new BlockPos(2, y, 2), Direction.UP);
    }

    @Test
    void theMatchingBookActivatesTheStatueAndSneakingTakesItBack() {
        hold("hauntedhallows:the_offering_statue");
        run("use 2 63 2");
        // Book 2 does not match this statue, so it stays in the hand and the action bar explains
        // why.
        ItemStack wrong = book(2);
        assertTrue(run("use 2 65 2").contains("[action bar] This statue needs its matching ritual book."));
        assertEquals(1, wrong.m_41613_());
        ItemStack right = book(3);
        // The use is on the upper half at y 65, yet the block entity and ACTIVE flag belong to the
        // lower half at y 64.
        run("use 2 65 2");
        assertTrue(right.m_41619_());
        assertTrue(state(2, 64, 2).m_61143_(RitualStatueBlock.ACTIVE));
        // Only the lower half reports 15.
        assertEquals(15, signal(64));
        assertEquals(0, signal(65));
        assertEquals(3, ((RitualStatueBlockEntity) be(2, 64, 2)).getBook().m_41783_().m_128451_("HHRitualBook"));
        hold(ItemStack.f_41583_);
        // A sneaking, empty-handed use returns the book, switches ACTIVE off and drops the output
        // to 0.
        run("sneak on", "use 2 64 2", "sneak off");
        assertEquals(3, game.player.m_21205_().m_41783_().m_128451_("HHRitualBook"));
        assertFalse(state(2, 64, 2).m_61143_(RitualStatueBlock.ACTIVE));
        assertEquals(0, signal(64));
        // In creative the book goes in without the held stack shrinking.
        game.player.setGameMode("creative");
        ItemStack kept = book(3);
        run("use 2 64 2");
        assertEquals(1, kept.m_41613_()); // creative keeps its copy
        assertEquals(15, signal(64));
    }

    @Test
    void breakingEitherHalfDropsTheStatueOnceAndItsBook() {
        hold("hauntedhallows:the_veil_statue");
        run("use 2 63 2");
        book(1);
        run("use 2 64 2");
        hold("minecraft:iron_pickaxe"); // stone needs its tool
        // Breaking the upper half must remove the lower half too.
        run("break 2 65 2");
        assertEquals("minecraft:air", block(2, 64, 2)); // no lone lower half is written back
        assertEquals(List.of("hauntedhallows:the_veil_statue x1", "minecraft:written_book x1"), dropIds().stream().sorted().toList());
        // Dropped items are discarded so the next drop count starts from zero.
        level().entities().stream().filter(e -> e != game.player).forEach(e -> e.m_146870_());
        hold("hauntedhallows:the_veil_statue");
        run("use 4 63 2");
        book(1);
        run("use 4 64 2");
        hold("minecraft:iron_pickaxe");
        // This time the lower half is broken, and again one statue and one book fall.
        run("break 4 64 2");
        assertEquals("minecraft:air", block(4, 65, 2));
        assertEquals(2, drops().size());
    }
}
