/*
 * Checks the behaviour the mod's mixins add to vanilla mobs, in a started game. The price helper
 * sets the player's karma, replaces any villager with a new one carrying a 4-emerald offer, opens
 * trading, and reads the cost before and after m_6915_ runs on the player. The tests show that bad
 * karma raises the price by one emerald per tier while good karma leaves it at 4, that the raised
 * price holds over five trades in a row, and that an iron golem's target selector, reached through
 * KarmaMobAccessor, holds an OutcastTargetGoal.
 */
package com.beltalio.hauntedhallows.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MixinsTest {
    @TempDir
    Path world;

    /** The price of a fresh 4-emerald offer once the player starts trading at this karma. */
    private static int price(Main game, int karma) {
        game.run("/hallownight karma set " + karma);
        // Killing every villager first keeps adjustments made to an earlier villager from leaking
        // into this reading.
        game.run("/kill @e[type=minecraft:villager]");
        game.run("/summon minecraft:villager 0 64 2");
        Villager villager = (Villager) game.player.m_284548_().entities().stream().filter(e -> e instanceof Villager && e.m_6084_()).findFirst().orElseThrow();
        // A vanilla offer of 4 Items.f_42616_ for one Items.f_42522_, with 12 uses, 1 xp and a
        // 0.05 price multiplier.
        MerchantOffer offer = new MerchantOffer(new ItemStack(Items.f_42616_, 4), new ItemStack(Items.f_42522_), 12, 1, 0.05F);
        villager.m_6616_().add(offer);
        // Interacting by entity id opens trading, which is when the karma adjustment is applied.
        game.run("useon " + villager.m_19879_());
        int price = offer.m_45358_().m_41613_();
        game.player.m_6915_();
        // After m_6915_ on the player the cost must be back at 4, or the next price call would
        // start from a raised base.
        assertEquals(4, offer.m_45358_().m_41613_(), "reset when trading stops");
        return price;
    }

    @Test
    void badKarmaRaisesAVillagersPricesWhenTheyAreUpdatedForThatPlayer() {
        Main game = Main.start(world);
        assertEquals(4, price(game, 0));
        // Good karma gives no discount, and tiers 1 and 2 add 1 and 2 emeralds: 4, 5, 6.
        assertEquals(4, price(game, -50));
        assertEquals(5, price(game, 15));
        assertEquals(6, price(game, 45));
        game.stop();
    }

    @Test
    void theKarmaPriceHoldsTradeAfterTradeAtBadLuckTwo() {
        Main game = Main.start(world);
        game.run("/hallownight karma set 45");
        game.run("/summon minecraft:villager 2 64 0 {Offers:{Recipes:[{buy:{id:\"minecraft:emerald\",Count:4},sell:{id:\"minecraft:bread\",Count:1},maxUses:12}]}}");
        game.run("/give @s minecraft:emerald 64");
        // Opens, trades and sends "press 256" five times. Each trade must take 6 emeralds, so the
        // +2 of tier 2 is applied again rather than stacking or dropping.
        for (int i = 0; i < 5; i++) {
            game.run("useon minecraft:villager");
            List<String> traded = game.run("trade 0");
            assertTrue(traded.contains("[inventory] -6 minecraft:emerald") && traded.contains("[inventory] +1 minecraft:bread"), traded.toString());
            game.run("press 256");
        }
        game.stop();
    }

    @Test
    void aGolemJoiningTheWorldGetsTheOutcastTargetGoalThroughItsTargetSelector() {
        Main game = Main.start(world);
        game.run("/summon minecraft:iron_golem 3 64 3");
        IronGolem golem = (IronGolem) game.player.m_284548_().entities().stream().filter(e -> e instanceof IronGolem).findFirst().orElseThrow();
        assertTrue(((KarmaMobAccessor) golem).hauntedhallows$karmaTargets().m_148105_().stream()
                .anyMatch(goal -> goal.m_26015_().getClass().getSimpleName().equals("OutcastTargetGoal")));
        game.stop();
    }
}
