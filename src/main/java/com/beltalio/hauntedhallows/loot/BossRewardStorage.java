/*
 * Merges item stacks into as few stacks of at most 64 as possible and works out how many 27-slot
 * chests they need.
 */
package com.beltalio.hauntedhallows.loot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class BossRewardStorage {
    public static List<ItemStack> compact(Collection<ItemStack> input) {
        List<ItemStack> packed = new ArrayList<>();
        for (ItemStack original : input) {
            if (original.m_41619_()) continue;
            // Works on a copy so the caller's stacks are never shrunk.
            ItemStack remaining = original.m_41777_();
            for (ItemStack existing : packed) {
                if (!ItemStack.m_150942_(existing, remaining)) continue;
                // With an existing stack of 60 (max 64) and 10 remaining, 4 move over and 6 are
                // left for a new stack.
                int move = Math.min(remaining.m_41613_(), Math.min(64, existing.m_41741_()) - existing.m_41613_());
                if (move <= 0) continue;
                existing.m_41769_(move);
                remaining.m_41774_(move);
                if (remaining.m_41619_()) break;
            }
            // At least 1, so the split loop always makes progress even for an item whose max stack
            // size reads as 0.
            int limit = Math.max(1, Math.min(64, remaining.m_41741_()));
            while (!remaining.m_41619_()) {
                packed.add(remaining.m_41620_(Math.min(limit, remaining.m_41613_())));
            }
        }
        return packed;
    }

    public static int chestsNeeded(int stacks) {
        // Rounds up: 28 stacks need 2 chests, and 0 stacks need none.
        return (stacks + 26) / 27;
    }

    private BossRewardStorage() {}
}
