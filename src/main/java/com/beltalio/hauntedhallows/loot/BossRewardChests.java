/*
 * Turns a boss's item drops into nearby chests. The drops are packed by BossRewardStorage, enough
 * free spots are chosen from a precomputed list of offsets around the boss, chests are placed and
 * filled at random slots, and nearby players are told where the first one is. If spots cannot be
 * found or placed, it returns false and leaves the drops untouched.
 */
package com.beltalio.hauntedhallows.loot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class BossRewardChests {
    private static final List<BlockPos> OFFSETS = new ArrayList<>();

    static {
        // Covers a 17 by 17 area from 32 below to 4 above, 10,693 offsets in all.
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                for (int y = -32; y <= 4; y++) OFFSETS.add(new BlockPos(x, y, z));
            }
        }
        // Sorted by squared distance so the nearest spots are tried first.
        OFFSETS.sort(Comparator.comparingDouble(p -> p.m_123341_() * p.m_123341_() + p.m_123342_() * p.m_123342_() + p.m_123343_() * p.m_123343_()));
    }

    private static boolean suitable(ServerLevel level, BlockPos pos, List<BlockPos> planned) {
        // A spot needs passing level and border checks, empty blocks at it and above, and a block
        // below with a sturdy top face.
        if (!level.m_46805_(pos) || !level.m_46739_(pos) || !level.m_46739_(pos.m_7494_())
                || !level.m_6857_().m_61937_(pos) || !level.m_8055_(pos).m_60795_()
                || !level.m_8055_(pos.m_7494_()).m_60795_()
                || !level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP)) return false;
        // No chest, existing or planned, may sit beside another one
        for (Direction side : Direction.Plane.HORIZONTAL) {
            BlockPos neighbour = pos.m_121945_(side);
            if (!level.m_46805_(neighbour)
                    || level.m_8055_(neighbour).m_60734_() instanceof ChestBlock
                    || planned.contains(neighbour)) return false;
        }
        // Also rejects a spot that is already planned or sits directly above or below a planned
        // chest.
        return !planned.contains(pos) && !planned.contains(pos.m_7495_()) && !planned.contains(pos.m_7494_());
    }

    public static boolean create(LivingEntity boss, String kind, Collection<ItemEntity> drops) {
        if (!(boss.m_9236_() instanceof ServerLevel level)) return false;

        List<ItemStack> input = new ArrayList<>();
        for (ItemEntity drop : drops) {
            if (!drop.m_32055_().m_41619_()) input.add(drop.m_32055_());
        }
        List<ItemStack> packed = BossRewardStorage.compact(input);
        int needed = BossRewardStorage.chestsNeeded(packed.size());
        // No non-empty drops means no chests, and the drops are left as they were.
        if (needed == 0) return false;

        List<BlockPos> positions = new ArrayList<>();
        for (BlockPos offset : OFFSETS) {
            BlockPos candidate = boss.m_20183_().m_121955_(offset);
            // The planned list grows as spots are accepted, so later candidates are checked
            // against earlier choices.
            if (suitable(level, candidate, positions)) positions.add(candidate);
            if (positions.size() == needed) break;
        }
        if (positions.size() != needed) return false;

        List<ChestBlockEntity> chests = new ArrayList<>();
        BlockState state = Blocks.f_50087_.m_49966_().m_61124_(ChestBlock.f_51478_, Direction.NORTH);
        for (BlockPos pos : positions) {
            // On any failed placement, chests already placed and a chest block left at this spot
            // are removed so nothing is half built.
            if (!level.m_7731_(pos, state, 3) || !(level.m_7702_(pos) instanceof ChestBlockEntity chest)) {
                for (ChestBlockEntity created : chests) level.m_7471_(created.m_58899_(), false);
                if (level.m_8055_(pos).m_60713_(Blocks.f_50087_)) level.m_7471_(pos, false);
                return false;
            }
            chests.add(chest);
        }

        int index = 0;
        for (ChestBlockEntity chest : chests) {
            chest.m_58638_(Component.m_237115_("container.hauntedhallows." + kind + "_rewards"));
            List<Integer> slots = new ArrayList<>();
            for (int i = 0; i < 27; i++) slots.add(i);
            // A Fisher-Yates shuffle of slots 0..26, so the stacks land in random slots of each
            // chest.
            for (int i = 26; i > 0; i--) Collections.swap(slots, i, level.m_213780_().m_188503_(i + 1));
            for (int slot : slots) {
                // index carries over between chests, so stacks run on into the next chest once one
                // fills.
                if (index >= packed.size()) break;
                chest.m_6836_(slot, packed.get(index++));
            }
            chest.m_6596_();
        }
        // Emptied only after every chest is filled, so the caller's drops are not also spawned as
        // items.
        drops.clear();

        BlockPos first = positions.get(0);
        Component name = Component.m_237115_("container.hauntedhallows." + kind + "_rewards");
        for (ServerPlayer player : level.m_6907_()) {
            // Only players within 64 blocks of the boss (squared distance 4096) get the message.
            if (player.m_20238_(boss.m_20182_()) <= 64 * 64) {
                player.m_213846_(Component.m_237110_("message.hauntedhallows.boss_rewards",
                        name, first.m_123341_(), first.m_123342_(), first.m_123343_()));
            }
        }
        return true;
    }

    private BossRewardChests() {}
}
