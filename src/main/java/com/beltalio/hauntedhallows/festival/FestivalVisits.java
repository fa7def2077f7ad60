/*
 * Runs trick-or-treat visits on each server level. At the end of every tick it first advances the
 * children already out. Then, once every 20 ticks during Hallow night, it scans for treat bowls
 * near players. When FestivalVisitData says a bowl's online owner is ready, it spawns two or three
 * children a short walk away and sends them to the bowl. After the bowl, each child walks back to
 * its spawn point and is removed. All visits live in one static map shared by every level and
 * cleared when the server stops.
 */
package com.beltalio.hauntedhallows.festival;

import com.beltalio.hauntedhallows.block.entity.TreatBowlBlockEntity;
import com.beltalio.hauntedhallows.entity.TrickOrTreaterEntity;
import com.beltalio.hauntedhallows.event.HallowNightManager;
import com.beltalio.hauntedhallows.karma.Karma;
import com.beltalio.hauntedhallows.registry.ModFestivalEntities;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows")
public final class FestivalVisits {
    private static final int GROUP_DELAY = 1200;
    private static final int CHUNK_RADIUS = 8;
    /**
     * Keyed by the child entity. One map serves every level, so walk skips children of other
     * levels and drops entries for removed children.
     */
    private static final Map<TrickOrTreaterEntity, Visit> VISITS = new HashMap<>();

    private FestivalVisits() {}

    /**
     * One instance is shared by all children of an arrival, so the refused flag limits the group
     * to one refusal.
     */
    private static final class Group {
        final UUID host;
        final BlockPos bowl;
        boolean refused;
        Group(UUID host, BlockPos bowl) { this.host = host; this.bowl = bowl; }
    }

    private static final class Visit {
        final Group group;
        /**
         * Where the child was placed; the child walks back here before it is removed.
         */
        final Vec3 start;
        boolean leaving;
        Visit(Group group, Vec3 start) { this.group = group; this.start = start; }
    }

    // Once a second on Hallow night, each online host of a loaded bowl near a player may get its next group
    @SubscribeEvent
    public static void tick(TickEvent.LevelTickEvent event) {
        // walk runs at the end of every tick, even outside Hallow night, so groups already out can
        // finish.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
        walk(level);
        // Example: game time 1240 passes the 20-tick gate, while 1241 does not.
        if (level.m_46467_() % 20 != 0 || !HallowNightManager.isActive(level)) return;
        for (TreatBowlBlockEntity bowl : bowls(level)) {
            // A bowl without an owner, or whose owner is not online on this server, yields no host
            // and is skipped.
            ServerPlayer host = bowl.getOwner() == null ? null : level.m_7654_().m_6846_().m_11259_(bowl.getOwner());
            if (host != null && FestivalVisitData.get(level).ready(host.m_20148_(), TreatTradeData.night(level), level.m_46467_())) {
                arrive(level, bowl.m_58899_(), host.m_20148_());
            }
        }
    }

    private static Set<TreatBowlBlockEntity> bowls(ServerLevel level) {
        // A linked set drops bowls found by several nearby players and keeps their discovery
        // order.
        Set<TreatBowlBlockEntity> found = new LinkedHashSet<>();
        for (ServerPlayer player : level.m_6907_()) {
            // Shifting by 4 turns block coordinates into chunk coordinates, rounding negatives
            // down: x = -1 gives chunk -1. The loops then cover 17 by 17 chunks per player.
            int px = player.m_20183_().m_123341_() >> 4, pz = player.m_20183_().m_123343_() >> 4;
            for (int cx = px - CHUNK_RADIUS; cx <= px + CHUNK_RADIUS; cx++) for (int cz = pz - CHUNK_RADIUS; cz <= pz + CHUNK_RADIUS; cz++) {
                var chunk = level.m_7726_().m_7131_(cx, cz);
                // Chunks that are not loaded come back as null and are skipped.
                if (chunk == null) continue;
                for (BlockEntity entity : chunk.m_62954_().values()) {
                    if (entity instanceof TreatBowlBlockEntity bowl && !bowl.m_58901_()) found.add(bowl);
                }
            }
        }
        return found;
    }

    // A group of two or three children on open ground a short walk away, walking to the bowl
    private static void arrive(ServerLevel level, BlockPos bowl, UUID host) {
        FestivalVisitData data = FestivalVisitData.get(level);
        Group group = new Group(host, bowl);
        // 2 plus a roll of 0 or 1 gives two or three children.
        int size = 2 + level.f_46441_.m_188503_(2), spawned = 0;
        for (int i = 0; i < size; i++) {
            TrickOrTreaterEntity child = ModFestivalEntities.TRICK_OR_TREATER.get().m_20615_(level);
            // The first failure ends the loop, so a group can be smaller than size.
            if (child == null || !place(level, bowl, child) || !level.m_7967_(child)) break;
            // Each child walks to the bowl's block centre at speed 0.6.
            child.m_21573_().m_26519_(bowl.m_123341_() + 0.5, bowl.m_123342_(), bowl.m_123343_() + 0.5, 0.6);
            VISITS.put(child, new Visit(group, child.m_20182_()));
            spawned++;
        }
        // If no child spawned, the host is set to retry later; otherwise the start is recorded
        // with the current time and GROUP_DELAY.
        if (spawned == 0) data.retryLater(host, level.m_46467_());
        else data.started(host, level.m_46467_(), GROUP_DELAY);
    }

    private static boolean place(ServerLevel level, BlockPos bowl, TrickOrTreaterEntity child) {
        RandomSource random = level.f_46441_;
        for (int tries = 0; tries < 16; tries++) {
            // Distance is 6 plus 0 to 4, so 6 to 10 blocks. Example: angle 0 with distance 6 puts
            // the column at the bowl's x + 6.5, which rounds down to x + 6.
            double angle = random.m_188500_() * Math.PI * 2, distance = 6 + random.m_188503_(5);
            BlockPos column = BlockPos.m_274561_(bowl.m_123341_() + 0.5 + Math.cos(angle) * distance,
                bowl.m_123342_(), bowl.m_123343_() + 0.5 + Math.sin(angle) * distance);
            // Five heights are tried, from two above the bowl's level down to two below, highest
            // first.
            for (int dy = 2; dy >= -2; dy--) {
                BlockPos at = column.m_6630_(dy);
                // The child is moved to each candidate so the level checks test its real box, and
                // on success it stays at that spot.
                child.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, random.m_188501_() * 360, 0);
                // The spot must pass the level checks for the child, hold no fluid, and have a
                // sturdy top face beneath it.
                if (level.m_46805_(at) && level.m_45786_(child) && level.m_6425_(at).m_76178_()
                    && level.m_8055_(at.m_7495_()).m_60783_(level, at.m_7495_(), Direction.UP)) return true;
            }
        }
        // After 16 columns without a spot, the caller stops adding children.
        return false;
    }

    // At the bowl each child takes one treat; a group that finds it empty counts one refusal. Back at the start they leave.
    private static void walk(ServerLevel level) {
        var iterator = VISITS.entrySet().iterator();
        while (iterator.hasNext()) {
            var entry = iterator.next();
            TrickOrTreaterEntity child = entry.getKey();
            Visit visit = entry.getValue();
            // The iterator's own remove keeps the loop valid while entries are dropped.
            if (child.m_213877_()) { iterator.remove(); continue; }
            if (child.m_9236_() != level) continue;
            if (visit.leaving) {
                // A leaving child is removed once its path back is done.
                if (child.m_21573_().m_26571_()) { child.m_146870_(); iterator.remove(); }
                continue;
            }
            // A squared distance of 4 means 2 blocks from the bowl's centre: a child 1.5 blocks
            // away gives 2.25 and is served.
            if (child.m_20238_(Vec3.m_82512_(visit.group.bowl)) > 4) continue;
            // If the block is no longer a bowl, the child gets an empty stack, which counts like
            // an empty bowl.
            ItemStack treat = level.m_7702_(visit.group.bowl) instanceof TreatBowlBlockEntity bowl ? bowl.takeOne() : ItemStack.f_41583_;
            ServerPlayer host = level.m_7654_().m_6846_().m_11259_(visit.group.host);
            if (!treat.m_41619_()) {
                if (host != null) Karma.rewardedVisit(host, treat);
            } else if (!visit.group.refused) {
                visit.group.refused = true;
                if (host != null) Karma.refusedVisit(host);
            }
            // The child holds whatever it got, which may be empty, and setting leaving makes sure
            // it is served only once.
            child.m_21008_(InteractionHand.MAIN_HAND, treat);
            child.m_21573_().m_26519_(visit.start.f_82479_, visit.start.f_82480_, visit.start.f_82481_, 0.6);
            visit.leaving = true;
        }
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        // Cleared so that no child entity from the stopped server stays referenced into the next
        // one.
        VISITS.clear();
    }
}
