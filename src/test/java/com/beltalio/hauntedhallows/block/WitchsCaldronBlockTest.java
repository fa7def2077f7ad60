/*
 * Tests the witch's caldron through filling and emptying, brewing over heat, and items thrown in.
 * fill() reads LEVEL, which stays between 0 and 3 in these tests, and use(held) puts a stack in
 * hand, uses the caldron once and returns its action bar line or an empty string. Brewing is
 * driven by waits: an ingredient progresses only while magma sits directly beneath, and finishes
 * after about a hundred heated ticks. Holy water is content of its own, tracked by the block
 * entity, and plain water cannot be added to it.
 */
package com.beltalio.hauntedhallows.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.block.entity.WitchsCaldronBlockEntity;
import com.beltalio.hauntedhallows.registry.ModItems;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import org.junit.jupiter.api.Test;

/** The witch's caldron: water levels, brewing through the brewing registry over heat, and what is thrown in. */
class WitchsCaldronBlockTest extends BlockGameTest {
    private int fill() {
        return state(2, 64, 2).m_61143_(WitchsCaldronBlock.LEVEL);
    }

    private WitchsCaldronBlockEntity caldron() {
        return (WitchsCaldronBlockEntity) be(2, 64, 2);
    }

    private String use(ItemStack held) {
        hold(held);
        List<String> out = run("use 2 64 2");
        return out.stream().filter(l -> l.startsWith("[action bar]")).findFirst().orElse("");
    }

    @Test
    void bottlesAndBucketsSetTheWaterLevelAndTheComparatorReadsIt() {
        hold("hauntedhallows:witchs_caldron");
        run("use 2 63 2");
        // A potion bottle adds one level and leaves a glass bottle in hand.
        use(PotionUtils.m_43549_(stack("minecraft:potion", 1), Potions.f_43599_));
        assertEquals(1, fill());
        assertTrue(game.player.m_21205_().m_150930_(stack("minecraft:glass_bottle", 1).m_41720_()));
        use(stack("minecraft:water_bucket", 1));
        // A water bucket tops the caldron up to full, level 3.
        assertEquals(3, fill());
        // At level 3 the comparator reads 15.
        assertEquals(15, state(2, 64, 2).m_60734_().m_6782_(state(2, 64, 2), level(), new BlockPos(2, 64, 2)));
        // A glass bottle takes one level and comes back holding the same potion that was poured
        // in.
        use(stack("minecraft:glass_bottle", 1));
        assertEquals(2, fill());
        assertEquals(Potions.f_43599_, PotionUtils.m_43579_(game.player.m_21205_()));
        use(stack("minecraft:bucket", 1));
        assertEquals(2, fill()); // a bucket takes only a full caldron
        hold(ItemStack.f_41583_);
        // A sneaking, empty-handed use empties the caldron to 0.
        run("sneak on", "use 2 64 2", "sneak off");
        assertEquals(0, fill());
        use(stack("hauntedhallows:holy_water_bottle", 1));
        assertEquals(1, fill());
        assertTrue(caldron().isHolyWater());
        use(stack("minecraft:water_bucket", 1));
        assertEquals(1, fill()); // plain water only into plain water
    }

    @Test
    void anIngredientBrewsForAHundredHeatedTicksAndIsBottled() {
        run("/setblock 2 64 2 hauntedhallows:witchs_caldron");
        use(stack("minecraft:water_bucket", 1));
        // The golden apple still goes in and only the warning shows; 120 unheated ticks then leave
        // the brew unfinished.
        assertEquals("[action bar] The caldron needs heat beneath it to brew", use(stack("minecraft:golden_apple", 1)));
        run("wait 120");
        assertTrue(caldron().hasUnfinishedBrew());
        // With magma beneath, 99 ticks are not enough, and two more pass the hundred-tick mark.
        run("/setblock 2 63 2 minecraft:magma_block", "wait 99");
        assertTrue(caldron().hasUnfinishedBrew());
        run("wait 2");
        assertEquals("[action bar] The brew isn't finished yet", use(stack("minecraft:glass_bottle", 1))); // infused water
        // Glowstone and then garlic each get 101 heated ticks, and the garlic step ends with holy
        // water.
        use(stack("minecraft:glowstone_dust", 1));
        run("wait 101");
        use(stack("hauntedhallows:garlic", 1));
        run("wait 101");
        assertTrue(caldron().isHolyWater());
        // Bottling holy water gives a holy water bottle and lowers the level from 3 to 2.
        use(stack("minecraft:glass_bottle", 1));
        assertTrue(game.player.m_21205_().m_150930_(ModItems.HOLY_WATER_BOTTLE.get()));
        assertEquals(2, fill());
        // Iron is not accepted as an ingredient.
        assertFalse(caldron().canAcceptIngredient(level(), stack("minecraft:iron_ingot", 1)));
    }

    @Test
    void aJellyBeanThrownIntoAnEffectBrewIsInfusedWithIt() {
        run("/setblock 2 63 2 minecraft:magma_block", "/setblock 2 64 2 hauntedhallows:witchs_caldron");
        use(stack("minecraft:water_bucket", 1));
        // Nether wart brews for 101 heated ticks before the jelly bean is thrown in.
        use(stack("minecraft:nether_wart", 1));
        run("wait 101");
        run("/summon minecraft:item 2.5 65.5 2.5 {Item:{id:\"hauntedhallows:jelly_bean\",Count:1b}}", "wait 20");
        assertEquals(3, fill()); // awkward has no effect to give
        // The emerald brew then gets 121 ticks.
        use(stack("minecraft:emerald", 1));
        run("wait 121");
        // The first drop must carry the potion from the emerald brew, and infusing it used one
        // level, from 3 to 2.
        assertEquals(Potions.f_43595_, PotionUtils.m_43579_(drops().get(0)));
        assertEquals(2, fill());
    }

    @Test
    void ironThrownIntoHolyWaterTurnsSilverAndARestlessSoulFindsPeace() {
        run("/setblock 2 64 2 hauntedhallows:witchs_caldron");
        use(stack("hauntedhallows:holy_water_bottle", 1));
        // Two holy water bottles give level 2.
        use(stack("hauntedhallows:holy_water_bottle", 1));
        run("/summon minecraft:item 2.5 65.5 2.5 {Item:{id:\"minecraft:iron_ingot\",Count:1b}}", "wait 20");
        // An iron ingot thrown in comes out as a silver ingot and uses one level.
        assertEquals(List.of("hauntedhallows:silver_ingot x1"), dropIds());
        assertEquals(1, fill());
        // A restless soul uses the last level and comes out as a peaceful soul.
        run("/summon minecraft:item 2.5 65.5 2.5 {Item:{id:\"hauntedhallows:restless_soul\",Count:1b}}", "wait 20");
        assertTrue(dropIds().contains("hauntedhallows:peaceful_soul x1"));
        assertEquals(0, fill());
        run("/summon minecraft:item 2.5 65.5 2.5 {Item:{id:\"minecraft:iron_ingot\",Count:1b}}", "wait 20");
        assertTrue(dropIds().contains("minecraft:iron_ingot x1")); // no holy water left
    }
}
