/*
 * Lets a player bind an adult villager to a doorbell in the overworld and, on an active hallow
 * night, call that resident to a spot in front of the bell where it faces the ringer. Using a
 * doorbell item on a villager stores a short-lived selection in SELECTED, keyed by player. That
 * player's next ring consumes the selection and records the villager as the bell's resident in
 * DoorbellResidents. Any other ring picks or reuses a resident, runs the claim and safety checks,
 * puts the villager's brain on the ANSWERING schedule and records a Visit in ACTIVE for that
 * level. The level tick re-applies the walk and look memories on every tick until a stop condition
 * fires, and then finish restores what the visit changed; cancel, bell removal, death, unload and
 * server stop also end visits.
 */
package com.beltalio.hauntedhallows.festival;

import com.beltalio.hauntedhallows.block.DoorbellBlock;
import com.beltalio.hauntedhallows.event.HallowNightManager;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.entity.schedule.Schedule;
import net.minecraft.world.entity.schedule.ScheduleBuilder;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows")
public final class DoorbellVisits {
    // Single-activity schedule applied while a resident answers the door
    private static final Schedule ANSWERING = new ScheduleBuilder(new Schedule())
        .m_38040_(0, Activity.f_37979_).m_38039_();
    /**
     * Keyed by player UUID, so each player has at most one pending selection; a newer click
     * replaces it and the next ring consumes it.
     */
    private static final Map<UUID, Selection> SELECTED = new HashMap<>();
    /**
     * Per level, maps a resident's UUID to its running visit, so a resident has at most one visit
     * at a time; empty inner maps are removed so the tick can return early.
     */
    private static final Map<ServerLevel, Map<UUID, Visit>> ACTIVE = new HashMap<>();

    private DoorbellVisits() {}

    /**
     * Keeps the brain instance and the objects it installs, so tick can tell when the villager's
     * brain was replaced and finish can undo only its own changes.
     */
    private static final class Visit {
        final net.minecraft.core.BlockPos bell;
        final UUID caller;
        final Brain<Villager> brain;
        final Schedule previousSchedule;
        final WalkTarget walk;
        final EntityTracker look;
        /**
         * A visit ends 600 ticks after it starts (30 seconds at 20 ticks per second), whether or
         * not the villager has arrived.
         */
        final long deadline;
        /**
         * Stays -1 until the villager first comes within range of the target; from then the tick
         * counts a 200-tick stay.
         */
        long arrived = -1;

        Visit(BlockPos bell, ServerPlayer caller, Villager villager, BlockPos target, long now) {
            this.bell = bell.m_7949_();
            this.caller = caller.m_20148_();
            this.brain = villager.m_6274_();
            // Read before ring installs ANSWERING, so this holds the schedule that finish puts
            // back.
            this.previousSchedule = brain.m_21932_();
            // Walks to the chosen spot with a speed factor of 0.55 and a completion range of 0.
            this.walk = new WalkTarget(target, 0.55f, 0);
            this.look = new EntityTracker(caller, true);
            this.deadline = now + 600;
        }
    }

    /**
     * Stores the villager's dimension and position at selection time, its UUID and the game time
     * after which the selection no longer counts.
     */
    private record Selection(GlobalPos location, UUID villager, long expires) {}

    /**
     * One eligibility test shared by selection, ringing, the nearest-villager search and every
     * visit tick, so a villager that stops passing it also ends its visit.
     */
    private static boolean adult(Villager villager) {
        return villager.m_6084_() && !villager.m_6162_() && !villager.m_21525_();
    }

    /**
     * True if any one of the listed entity, position, memory or activity conditions holds. Ring
     * refuses such a villager and tick ends its visit.
     */
    public static boolean isUnsafe(ServerLevel level, Villager villager) {
        Brain<Villager> brain = villager.m_6274_();
        return villager.m_20159_()
            || villager.m_6060_()
            || level.m_8843_(villager.m_20183_())
            || brain.m_21874_(MemoryModuleType.f_26323_)
            || brain.m_21874_(MemoryModuleType.f_26382_)
            || brain.m_21954_(Activity.f_37984_)
            || brain.m_21954_(Activity.f_37987_)
            || brain.m_21954_(Activity.f_37985_)
            || brain.m_21954_(Activity.f_37986_);
    }

    /**
     * The key becomes message.hauntedhallows.doorbell.<key>; for example say(player, "busy") sends
     * message.hauntedhallows.doorbell.busy, and args fill that translation's placeholders.
     */
    private static void say(ServerPlayer player, String key, Object... args) {
        player.m_5661_(Component.m_237110_("message.hauntedhallows.doorbell." + key, args), true);
    }

    @SubscribeEvent
    public static void selectResident(PlayerInteractEvent.EntityInteract event) {
        // Only main-hand interactions get past this line, and only while the player's m_6144_
        // check is true, so one click is handled once.
        if (event.getHand() != InteractionHand.MAIN_HAND || !event.getEntity().m_6144_()) return;
        if (!(event.getTarget() instanceof Villager villager)) return;
        if (!(event.getItemStack().m_41720_() instanceof BlockItem item)
            || !(item.m_40614_() instanceof DoorbellBlock)) return;
        // The event is cancelled before the server-side check, so the interaction is consumed on
        // both sides and the villager's own interaction does not run.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        // On the client, or for a spectator, handling stops here once the event has been
        // cancelled.
        if (!(event.getEntity() instanceof ServerPlayer player) || player.m_5833_()) return;
        ServerLevel level = player.m_284548_();
        if (!level.m_46472_().equals(Level.f_46428_)) say(player, "overworld");
        else if (!adult(villager)) say(player, "adult_only");
        else {
            // The selection expires 2400 ticks (two minutes) later. Its stored position is not
            // compared again; ring checks only the dimension.
            SELECTED.put(player.m_20148_(), new Selection(
                GlobalPos.m_122643_(level.m_46472_(), villager.m_20183_()),
                villager.m_20148_(),
                level.m_46467_() + 2400));
            say(player, "selected", villager.m_5446_());
        }
    }

    public static void ring(ServerLevel level, BlockPos bell, ServerPlayer player) {
        if (!level.m_46472_().equals(Level.f_46428_) || player.m_5833_()) return;
        DoorbellResidents data = DoorbellResidents.get(level);
        // The selection is removed before it is checked, so an expired or invalid one is used up
        // and ring returns without falling through to a normal ring.
        Selection selection = SELECTED.remove(player.m_20148_());
        if (selection != null) {
            Entity entity = level.m_8791_(selection.villager());
            // All five must hold: same dimension, not past expiry, a loaded villager, adult, and
            // within squared distance 1024 (32 blocks) of the bell's centre.
            if (!(selection.location().m_122640_().equals(level.m_46472_())
                && level.m_46467_() <= selection.expires()
                && entity instanceof Villager villager
                && adult(villager)
                && villager.m_20238_(Vec3.m_82512_(bell)) <= 1024)) {
                say(player, "selection_expired");
                return;
            }
            // Any visit this villager is on, and any visit by the bell's previous resident, ends
            // before reassignment, so no running visit keeps an outdated bell-resident pair.
            cancel(level, villager.m_20148_());
            UUID old = data.residentAt(bell); if (old != null) cancel(level, old);
            data.assign(bell, villager.m_20148_());
            say(player, "assigned", villager.m_5446_());
            return;
        }
        // Everything past this point is a normal ring, which only works while the hallow night is
        // active.
        if (!HallowNightManager.isActive(level) || player.m_5833_()) return;
        UUID resident = data.residentAt(bell);
        // The claim is checked with the current resident, which may be null, and again below,
        // because automatic assignment can change the resident that forms part of the key.
        if (TreatTradeData.get(level).hasClaimed(TreatTradeData.night(level), player.m_20148_(), bell, resident)) {
            player.m_5661_(Component.m_237115_("message.hauntedhallows.treat_trade.only_one"), true); return;
        }
        if (resident == null) {
            // Searches a box 16 blocks beyond the bell for adult villagers with no bell in use and
            // takes the lowest homeDistance score. The assignment is kept even if a later check
            // refuses the visit.
            Villager nearest = level.m_6443_(Villager.class, new AABB(bell).m_82400_(16),
                v -> adult(v) && available(level, data, v)).stream()
                .min(Comparator.comparingDouble(v -> homeDistance(level, v, bell)))
                .orElse(null);
            if (nearest == null) { say(player, "nobody"); return; }
            data.assign(bell, nearest.m_20148_());
            resident = nearest.m_20148_();
        }
        if (TreatTradeData.get(level).hasClaimed(TreatTradeData.night(level), player.m_20148_(), bell, resident)) {
            player.m_5661_(Component.m_237115_("message.hauntedhallows.treat_trade.only_one"), true); return;
        }
        Entity entity = level.m_8791_(resident);
        if (!(entity instanceof Villager villager) || !adult(villager)
            || villager.m_20238_(Vec3.m_82512_(bell)) > 1024) { say(player, "away"); return; }
        Map<UUID, Visit> visits = ACTIVE.computeIfAbsent(level, key -> new HashMap<>());
        if (visits.containsKey(resident)) { say(player, "already_answering"); return; }
        // Refused if the villager's m_35306_ flag is set, a treat session holds it, or isUnsafe
        // matches.
        if (villager.m_35306_() || ResidentTreatSessions.busy(villager.m_20148_())
            || isUnsafe(level, villager)) { say(player, "busy"); return; }
        BlockPos target = findTarget(level, bell, villager);
        if (target == null) { say(player, "blocked"); return; }
        // The Visit is built before the brain is changed, so previousSchedule records the schedule
        // that ANSWERING is about to replace.
        Visit visit = new Visit(bell, player, villager, target, level.m_46467_());
        visit.brain.m_21933_(level, villager);
        if (villager.m_5803_()) villager.m_5796_();
        visit.brain.m_21912_(ANSWERING);
        visit.brain.m_21889_(Activity.f_37979_);
        // Walk and look are set to the Visit's own objects, because finish compares by identity
        // and clears them only if they are still these instances.
        visit.brain.m_21936_(MemoryModuleType.f_26326_);
        visit.brain.m_21879_(MemoryModuleType.f_26370_, visit.walk);
        visit.brain.m_21879_(MemoryModuleType.f_26371_, visit.look);
        // Recorded only after the brain is set up, so every entry in ACTIVE has a brain already on
        // ANSWERING.
        visits.put(resident, visit);
        FestivalHostBowl.show(villager, true);
        say(player, "calling", villager.m_5446_());
    }

    // A villager is free if it has no bell, or its bell is loaded but no longer a doorbell
    private static boolean available(ServerLevel level, DoorbellResidents data, Villager villager) {
        BlockPos previous = data.bellFor(villager.m_20148_());
        if (previous == null) return true;
        // Only a loaded position is checked, so an old bell in an unloaded area keeps the villager
        // unavailable. A loaded spot that is no longer a doorbell has its assignment dropped as a
        // side effect.
        if (level.m_46805_(previous) && !(level.m_8055_(previous).m_60734_() instanceof DoorbellBlock)) {
            data.unassign(previous); return true;
        }
        return false;
    }

    // Prefers villagers whose home is near the bell; others rank behind by their own distance
    private static double homeDistance(ServerLevel level, Villager villager, BlockPos bell) {
        GlobalPos home = villager.m_6274_().m_21952_(MemoryModuleType.f_26359_).orElse(null);
        // A home in the same dimension within squared distance 256 (16 blocks) scores that squared
        // distance, for example 100; any other villager scores 1000 plus its own squared distance,
        // for example 1064, so every near-home villager outranks all the rest.
        return home != null && home.m_122640_().equals(level.m_46472_())
            && home.m_122646_().m_123331_(bell) <= 256
            ? home.m_122646_().m_123331_(bell)
            : 1000 + villager.m_20238_(Vec3.m_82512_(bell));
    }

    // Searches in front of the bell for a free, standable spot the villager can reach
    private static BlockPos findTarget(ServerLevel level, BlockPos bell, Villager villager) {
        Direction front = level.m_8055_(bell).m_61143_(DoorbellBlock.FACING);
        Direction side = front.m_122427_();
        // Tries up to 30 spots: out 0 (the bell's own column) before 1, then centre, left, right,
        // and for each of these from bell height down four blocks. The first reachable spot wins.
        for (int out = 0; out <= 1; out++) for (int sideways : new int[] { 0, -1, 1 })
            for (int down = 0; down <= 4; down++) {
                BlockPos target = bell.m_5484_(front, out).m_5484_(side, sideways).m_6625_(down);
                // Both the spot and the block above it must be loaded before its blocks and
                // collisions are read.
                if (!level.m_46805_(target) || !level.m_46805_(target.m_7494_())) continue;
                // A body box 0.6 wide and 1.95 tall, centred on the block, tests whether the
                // villager fits.
                AABB body = new AABB(target.m_123341_() + .2, target.m_123342_(), target.m_123343_() + .2,
                    target.m_123341_() + .8, target.m_123342_() + 1.95, target.m_123343_() + .8);
                // The spot is skipped if the body box collides, the spot holds fluid, or the block
                // below has no sturdy top face.
                if (!level.m_45756_(villager, body) || !level.m_6425_(target).m_76178_()
                    || !level.m_8055_(target.m_7495_()).m_60783_(level, target.m_7495_(), Direction.UP)) continue;
                // Asks for a path with accuracy 0, and accepts the spot only if the path reaches
                // that exact block.
                Path path = villager.m_21573_().m_7864_(target, 0);
                if (path != null && path.m_77403_()) return target;
            }
        return null;
    }

    @SubscribeEvent
    public static void tick(TickEvent.LevelTickEvent event) {
        // Runs once per server level at the end of its tick; each level handles only its own entry
        // in ACTIVE.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
        Map<UUID, Visit> visits = ACTIVE.get(level);
        if (visits == null) return;
        var iterator = visits.entrySet().iterator();
        while (iterator.hasNext()) {
            var entry = iterator.next();
            Visit visit = entry.getValue();
            // Null when the resident is not loaded in this level, which counts as a stop
            // condition.
            Villager villager = level.m_8791_(entry.getKey()) instanceof Villager v ? v : null;
            ServerPlayer player = level.m_7654_().m_6846_().m_11259_(visit.caller);
            // The brain-identity and schedule checks end the visit as soon as other code replaces
            // the villager's brain or schedule; the remaining checks end it on busy or unsafe
            // states, the night ending, the bell being gone, the caller leaving (32 blocks) or the
            // deadline.
            boolean stop = villager == null || !adult(villager) || villager.m_6274_() != visit.brain
                || visit.brain.m_21932_() != ANSWERING || villager.m_35306_()
                || ResidentTreatSessions.busy(villager.m_20148_()) || isUnsafe(level, villager)
                || !HallowNightManager.isActive(level) || !level.m_46805_(visit.bell)
                || !(level.m_8055_(visit.bell).m_60734_() instanceof DoorbellBlock)
                || player == null || !player.m_6084_() || player.m_5833_()
                || player.m_284548_() != level || player.m_20238_(Vec3.m_82512_(visit.bell)) > 1024
                || level.m_46467_() >= visit.deadline;
            // Arrival means squared distance under 1 from the target's bottom centre. For example,
            // a villager that arrives at tick 1000 is released at tick 1200, unless something else
            // stops it first.
            if (!stop && villager.m_20238_(Vec3.m_82539_(visit.walk.m_26420_().m_6675_())) < 1) {
                if (visit.arrived < 0) visit.arrived = level.m_46467_();
                stop = level.m_46467_() - visit.arrived >= 200;
            }
            // The entry is removed through the iterator, because the map is being iterated.
            if (stop) { finish(level, villager, visit); iterator.remove(); continue; }
            // Walk and look are re-applied on every tick so the villager keeps heading to the spot
            // and watching the caller even if its behaviours clear or overwrite these memories.
            visit.brain.m_21879_(MemoryModuleType.f_26370_, visit.walk);
            visit.brain.m_21879_(MemoryModuleType.f_26371_, visit.look);
        }
        // Removing the empty map lets later ticks return early until the next ring.
        if (visits.isEmpty()) ACTIVE.remove(level);
    }

    private static void finish(ServerLevel level, Villager villager, Visit visit) {
        // The villager is null when it is not loaded; the brain is still restored through the
        // stored reference, but the bowl is hidden only when the entity is available.
        if (villager != null) FestivalHostBowl.show(villager, false);
        Brain<Villager> brain = visit.brain;
        // The saved schedule is restored only while ANSWERING is still set, so a schedule that
        // other code installed later is kept.
        if (brain.m_21932_() == ANSWERING) brain.m_21912_(visit.previousSchedule);
        // Walk state is cleared and navigation stopped only if the walk memory is still this
        // visit's own target, so a target set by other code is not cancelled.
        if (brain.m_21952_(MemoryModuleType.f_26370_).orElse(null) == visit.walk) {
            brain.m_21936_(MemoryModuleType.f_26370_);
            brain.m_21936_(MemoryModuleType.f_26377_);
            if (villager != null && villager.m_6274_() == brain) villager.m_21573_().m_26573_();
        }
        if (brain.m_21952_(MemoryModuleType.f_26371_).orElse(null) == visit.look) {
            brain.m_21936_(MemoryModuleType.f_26371_);
        }
        // If the activity set in ring is still active, the brain recomputes its activity from the
        // day time and game time instead of staying in it.
        if (brain.m_21954_(Activity.f_37979_)) {
            brain.m_21862_(level.m_46468_(), level.m_46467_());
        }
    }

    /**
     * Public way to end a resident's visit from other code, such as the trade flow.
     */
    public static void finishForTrade(ServerLevel level, Villager villager) {
        cancel(level, villager.m_20148_());
    }

    /**
     * Does nothing when the level has no visits or the resident has none, so it can be called
     * freely before reassigning.
     */
    private static void cancel(ServerLevel level, UUID resident) {
        Map<UUID, Visit> visits = ACTIVE.get(level);
        if (visits == null) {
            return;
        }
        Visit visit = visits.remove(resident);
        if (visit != null) finish(level, level.m_8791_(resident) instanceof Villager villager ? villager : null, visit);
        if (visits.isEmpty()) {
            ACTIVE.remove(level);
        }
    }

    /**
     * The visit ends before the assignment is dropped, so no visit outlives its bell.
     */
    public static void removeBell(ServerLevel level, BlockPos bell) {
        DoorbellResidents data = DoorbellResidents.get(level);
        UUID resident = data.residentAt(bell);
        if (resident != null) {
            cancel(level, resident);
        }
        data.unassign(bell);
    }

    @SubscribeEvent
    public static void residentDied(LivingDeathEvent event) {
        // Only server-side villager deaths are handled; a dying resident frees its bell and ends
        // any visit it was on.
        if (!(event.getEntity() instanceof Villager villager)
            || !(villager.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        DoorbellResidents data = DoorbellResidents.get(level);
        BlockPos bell = data.bellFor(villager.m_20148_());
        if (bell != null) {
            removeBell(level, bell);
        }
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        // A pending selection does not survive logging out.
        SELECTED.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void unload(LevelEvent.Unload event) {
        if (event.getLevel() instanceof ServerLevel level) {
            // Every visit in the unloading level is finished before its map is dropped, so the
            // brains get their schedules and memories back; a villager that is no longer loaded is
            // passed as null.
            Map<UUID, Visit> visits = ACTIVE.remove(level);
            if (visits != null) visits.forEach((id, visit) -> finish(
                level, level.m_8791_(id) instanceof Villager villager ? villager : null, visit));
        }
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        // The static maps would otherwise carry entries into the next server run in the same
        // process.
        ACTIVE.clear();
        SELECTED.clear();
    }
}
