/*
 * Tests the treat bowl from the owner's side and from a visitor's. use() performs one use on the
 * bowl at 2 64 2 and returns the first action bar line, or the whole output joined with " | " when
 * there is none, so a missing message shows in the failure text. The placer becomes the owner,
 * while a bowl set by /setblock gets its owner through setOwner. A visitor's treat depends on
 * Hallow night, night time, a costume score and having had no treat yet that day, and each treat
 * handed out raises the host's karma.
 */
package com.beltalio.hauntedhallows.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.block.entity.TreatBowlBlockEntity;
import com.beltalio.hauntedhallows.karma.Karma;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** The treat bowl: its owner stocks it; on Hallow night a visitor in full costume takes one treat a night. */
class TreatBowlBlockTest extends BlockGameTest {
    private TreatBowlBlockEntity bowl() {
        return (TreatBowlBlockEntity) be(2, 64, 2);
    }

    private String use() {
        List<String> out = run("use 2 64 2");
        return out.stream().filter(l -> l.startsWith("[action bar]")).findFirst().orElse(String.join(" | ", out));
    }

    @Test
    void theOwnerStocksTreatsAndTakesThemBack() {
        hold("hauntedhallows:treat_bowl");
        assertTrue(run("wait 1", "tooltip").containsAll(List.of("[tooltip] Fill with treats for costumed visitors on Hallow Night", "[tooltip] Sneak empty-handed to take your treats back")));
        run("use 2 63 2");
        assertTrue(bowl().isOwner(game.player.m_20148_()));
        hold(stack("hauntedhallows:candy_corn", 5));
        // Five candy corn go in at once.
        assertEquals("[action bar] The bowl holds 5 treats", use());
        hold("minecraft:ink_sac");
        assertEquals("[action bar] Only treats go in the bowl; use it empty-handed to take one", use());
        // Nine inserts of 64 popcorn fill the bowl, so even one more popcorn is refused.
        for (int i = 0; i < 9; i++) bowl().insert(stack("hauntedhallows:popcorn", 64), 64);
        hold(stack("hauntedhallows:popcorn", 1));
        assertEquals("[action bar] The treat bowl is full", use());
        hold(ItemStack.f_41583_);
        run("sneak on");
        // As owner, a sneaking empty-handed use puts candy corn back into the hand.
        use();
        assertTrue(game.player.m_21205_().m_150930_(stack("hauntedhallows:candy_corn", 1).m_41720_()));
        // The rebuilt bowl comes from /setblock, so this player does not own it, and at permission
        // level 0 the same sneaking use only reports the stock.
        run("/setblock 2 64 2 minecraft:air", "/setblock 2 64 2 hauntedhallows:treat_bowl");
        bowl().insert(stack("hauntedhallows:jelly_bean", 3), 3);
        game.player.setPermissionLevel(0);
        hold(ItemStack.f_41583_);
        assertEquals("[action bar] The bowl holds 3 treats", use()); // not the owner
        // Breaking the bowl drops its stock along with the bowl itself.
        run("sneak off", "break 2 64 2");
        assertTrue(dropIds().contains("hauntedhallows:jelly_bean x3"));
        assertTrue(dropIds().contains("hauntedhallows:treat_bowl x1"));
    }

    @Test
    void aVisitorInFullCostumeGetsOneTreatAHallowNightAndTheHostGainsKarma() {
        // A second player is created and added to the server's player list so it can own the bowl
        // and collect karma.
        ServerPlayer host = new ServerPlayer(game.server, level(), UUID.randomUUID(), "Host");
        game.server.m_6846_().m_11314_().add(host);
        run("/setblock 2 64 2 hauntedhallows:treat_bowl");
        bowl().setOwner(host.m_20148_());
        bowl().insert(stack("hauntedhallows:candy_corn", 5), 5);
        hold(ItemStack.f_41583_);
        // Before Hallow night the bowl hands nothing out.
        assertEquals("[action bar] Treats are handed out on Hallow Night", use());
        run("/hallownight mode on", "/time set 14000");
        // With no costume pieces worn, the score is 0 of 4.
        assertEquals("[action bar] Your costume scores 0 of 4: dress up to get a treat", use());
        // Wearing the ghost sheet on the head is enough for the next use to give a treat.
        game.player.m_8061_(EquipmentSlot.HEAD, stack("hauntedhallows:ghost_sheet", 1));
        int karma = Karma.score(host);
        use();
        assertEquals(1, count("hauntedhallows:candy_corn"));
        // The host's karma rises by exactly TREAT_REWARD.
        assertEquals(karma + Karma.TREAT_REWARD, Karma.score(host));
        hold(ItemStack.f_41583_);
        assertEquals("[action bar] You have already had your treat today", use());
        run("/time add 24000");
        use();
        assertEquals(1, count("hauntedhallows:candy_corn"));
    }
}
