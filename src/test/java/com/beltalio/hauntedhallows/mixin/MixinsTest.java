package com.beltalio.hauntedhallows.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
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
        game.run("/kill @e[type=minecraft:villager]");
        game.run("/summon minecraft:villager 0 64 2");
        Villager villager = (Villager) game.player.m_284548_().entities().stream().filter(e -> e instanceof Villager && e.m_6084_()).findFirst().orElseThrow();
        MerchantOffer offer = new MerchantOffer(new ItemStack(Items.f_42616_, 4), new ItemStack(Items.f_42522_), 12, 1, 0.05F);
        villager.m_6616_().add(offer);
        game.run("useon " + villager.m_19879_());
        game.player.m_6915_();
        return offer.m_45358_().m_41613_();
    }

    @Test
    void badKarmaRaisesAVillagersPricesWhenTheyAreUpdatedForThatPlayer() {
        Main game = Main.start(world);
        assertEquals(4, price(game, 0));
        assertEquals(4, price(game, -50));
        assertEquals(5, price(game, 15));
        assertEquals(6, price(game, 45));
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
