/*
 * Schedules and spawns apparition encounters for each player while the hallow night is active and
 * encounters are enabled. On a server level, every CHECK_INTERVAL ticks, onLevelTick reads each
 * player's next-encounter time from that player's persistent data. A player seen for the first
 * time gets a time seeded instead. Once the time falls due, the handler calls trySpawnFor and
 * reschedules with a long cooldown on success or a short retry on failure. trySpawnNow reaches the
 * same spawn logic on demand and leaves the stored schedule untouched.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.entity.HerobrineApparitionEntity;
import com.beltalio.hauntedhallows.registry.ModEntities;
import com.beltalio.hauntedhallows.world.HallowNightSavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HerobrineEncounterEvents {
    /**
     * Key of the long in each player's persistent data holding the time from which the next
     * encounter may be attempted.
     */
    private static final String NEXT_ENCOUNTER_TAG = "HauntedHallowsNextHerobrineEncounter";

    /**
     * All intervals are in ticks: a check every 100, a first encounter 1200 to 3600 after tracking
     * starts, a cooldown of 7200 to 14400 after a spawn, and a retry 400 after a failed attempt.
     */
    private static final int CHECK_INTERVAL = 100;
    private static final int INITIAL_DELAY_MIN = 1_200;
    private static final int INITIAL_DELAY_MAX = 3_600;
    private static final int COOLDOWN_MIN = 7_200;
    private static final int COOLDOWN_MAX = 14_400;
    private static final int FAILED_RETRY_DELAY = 400;

    private HerobrineEncounterEvents() {
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Only the END phase on server levels does work, so client levels and the START phase
        // return at once.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) {
            return;
        }

        // Work runs only when the time is a multiple of 100, e.g. 3500 passes and 3550 returns, so
        // every stored time below is also a multiple of 100.
        if (level.m_46467_() % CHECK_INTERVAL != 0 || !HallowNightManager.isActive(level)) {
            return;
        }

        HallowNightSavedData data = HallowNightSavedData.get(level);
        if (!data.areHerobrineEncountersEnabled()) {
            return;
        }

        RandomSource random = level.m_213780_();
        long now = level.m_46467_();

        for (ServerPlayer player : level.m_6907_()) {
            if (!player.m_6084_() || player.m_5833_() || player.m_5803_()) {
                continue;
            }

            CompoundTag player_data = player.getPersistentData();
            if (!player_data.m_128441_(NEXT_ENCOUNTER_TAG)) {
                // Not tracked yet: schedule the first encounter after an initial delay.
                player_data.m_128356_(NEXT_ENCOUNTER_TAG, now + randomBetween(random, INITIAL_DELAY_MIN, INITIAL_DELAY_MAX));
                // A newly tracked player gets no attempt on this check and waits at least the
                // initial delay.
                continue;
            }

            long next_encounter = player_data.m_128454_(NEXT_ENCOUNTER_TAG);
            if (now < next_encounter) {
                continue;
            }

            // Example with now = 10000: a spawn moves the next time to between 17200 and 24400,
            // while a failure sets 10400, exactly four checks later.
            if (trySpawnFor(level, player)) {
                player_data.m_128356_(NEXT_ENCOUNTER_TAG, now + randomBetween(random, COOLDOWN_MIN, COOLDOWN_MAX));
            } else {
                player_data.m_128356_(NEXT_ENCOUNTER_TAG, now + FAILED_RETRY_DELAY);
            }
        }
    }

    /**
     * Attempts to spawn an apparition immediately, without checking the encounter cooldown.
     */
    public static boolean trySpawnNow(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        // Applies the same two gates as the tick handler but never writes the stored time, so an
        // on-demand spawn does not push back the scheduled encounter.
        if (!HallowNightManager.isActive(level) || !HallowNightSavedData.get(level).areHerobrineEncountersEnabled()) {
            return false;
        }

        return trySpawnFor(level, player);
    }

    private static boolean trySpawnFor(ServerLevel level, ServerPlayer player) {
        AABB search_area = player.m_20191_().m_82400_(80.0D);
        // An apparition already within 80 blocks of the player's box blocks a new one before any
        // placement attempt is made.
        if (!level.m_45976_(HerobrineApparitionEntity.class, search_area).isEmpty()) {
            return false;
        }

        RandomSource random = level.m_213780_();
        // Up to 16 random candidates are tried; the first that passes every check is used, and
        // false is returned if all of them fail.
        for (int attempt = 0; attempt < 16; attempt++) {
            // Pick a spot roughly behind the player, 24 to 40 blocks away.
            double distance = 24.0D + random.m_188500_() * 16.0D;
            // The angle is the player's value plus 180 degrees, plus up to 70 degrees either way;
            // random 0 gives +110, and random near 1 gives near +250.
            double angle_degrees = player.m_146908_() + 180.0D + (random.m_188500_() - 0.5D) * 140.0D;
            double angle = Math.toRadians(angle_degrees);

            // Offsets are floored to block coordinates; for example, angle 0 with distance 30
            // leaves x unchanged and adds 30 to z.
            int x = Mth.m_14107_(player.m_20185_() - Math.sin(angle) * distance);
            int z = Mth.m_14107_(player.m_20189_() + Math.cos(angle) * distance);
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);

            // Rejects surface heights at or below the lower bound or within two blocks of the
            // upper bound.
            if (y <= level.m_141937_() || y >= level.m_151558_() - 2) {
                continue;
            }
            // The column must be within 12 blocks of the player's height; with the player at 64, a
            // y of 76 passes and 77 is rejected.
            if (Math.abs(y - player.m_20186_()) > 12.0D) {
                continue;
            }

            BlockPos spawn_pos = new BlockPos(x, y, z);
            BlockPos floor_pos = spawn_pos.m_7495_();
            // The block below must have a sturdy upward face, giving the apparition a floor.
            if (!level.m_8055_(floor_pos).m_60783_(level, floor_pos, Direction.UP)) {
                continue;
            }
            // Both the spawn block and the block above must pass the shape check, so the spot
            // offers two blocks of height.
            if (!level.m_8055_(spawn_pos).m_60812_(level, spawn_pos).m_83281_()
                    || !level.m_8055_(spawn_pos.m_7494_()).m_60812_(level, spawn_pos.m_7494_()).m_83281_()) {
                continue;
            }
            // Positions holding fluid are rejected.
            if (!level.m_6425_(spawn_pos).m_76178_()) {
                continue;
            }
            if (!level.m_45527_(spawn_pos)) {
                continue;
            }

            // A factory that returns null ends all attempts, rather than retrying with new
            // coordinates.
            HerobrineApparitionEntity entity = ModEntities.HEROBRINE_APPARITION.get().m_20615_(level);
            if (entity == null) {
                return false;
            }

            // Centres the entity on the block, at x + 0.5 and z + 0.5.
            entity.m_7678_(x + 0.5D, y, z + 0.5D, 0.0F, 0.0F);
            // Both checks need the entity placed first; on failure it was never added to the
            // level, so the next candidate is simply tried.
            if (!level.m_45786_(entity) || !player.m_142582_(entity)) {
                continue;
            }

            // Finalization with the EVENT spawn type and the target assignment both happen before
            // the entity is added to the level.
            entity.m_6518_(level, level.m_6436_(spawn_pos), MobSpawnType.EVENT, null, null);
            entity.setTargetPlayer(player);
            // A failed add stops the loop, and the tick caller then schedules the 400-tick retry.
            if (!level.m_7967_(entity)) {
                return false;
            }
            // The target is warned only after the entity has been added.
            HerobrineAppearanceEvents.warnTarget(player);
            return true;
        }

        return false;
    }

    private static int randomBetween(RandomSource random, int min, int max) {
        // Both ends are included: the bound is max - min + 1, so 1200 to 3600 yields 2401 possible
        // values.
        return min + random.m_188503_(max - min + 1);
    }
}
