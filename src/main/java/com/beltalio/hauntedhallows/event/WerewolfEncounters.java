/*
 * Starts werewolf boss encounters from the level tick and ends them when the bound player dies or
 * logs out. Every 20 ticks, on the level keyed Level.f_46428_ and inside the night window of every
 * eighth day, each eligible player is checked against a cooldown kept under NextEncounterAttempt.
 * A first encounter needs stage 0, an active HallowNightManager and a habitat biome. Stages 1 and
 * 3 reuse the stored encounter site. spawnBehind places the boss, and WerewolfEncounterData
 * reserves its area so two bosses cannot share one.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.entity.WerewolfEntity;
import com.beltalio.hauntedhallows.registry.ModEntities;
import com.beltalio.hauntedhallows.werewolf.LycanthropyManager;
import com.beltalio.hauntedhallows.werewolf.LycanthropyState;
import com.beltalio.hauntedhallows.werewolf.WerewolfEncounterData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class WerewolfEncounters {

    /**
     * Holds the earliest m_46467_ value at which onLevelTick may try again for this player.
     */
    private static final String NEXT_ATTEMPT = "NextEncounterAttempt";

    private static final TagKey<Biome> HABITATS = TagKey.m_203882_(
            Registries.f_256952_, new ResourceLocation("hauntedhallows", "werewolf_habitats"));

    /**
     * Edge biomes count as habitat only when a nearby probe point lies in BiomeTags.f_207609_; see
     * habitat.
     */
    private static final TagKey<Biome> EDGES = TagKey.m_203882_(
            Registries.f_256952_, new ResourceLocation("hauntedhallows", "werewolf_edge_biomes"));

    private WerewolfEncounters() {}

    /**
     * Sets the cooldown 2400 past the value read through f_8924_.m_129783_(); for example, a call
     * at 50000 stores 52400.
     */
    public static void retryLater(ServerPlayer p) {
        nextAttempt(p, p.f_8924_.m_129783_().m_46467_() + 2400);
    }

    private static void nextAttempt(ServerPlayer p, long t) {
        CompoundTag data = p.getPersistentData().m_128469_("HauntedHallowsLycanthropy");
        data.m_128356_(NEXT_ATTEMPT, t);
        // Stores the compound back under the same key, so the change is kept whether or not the
        // compound read above was already attached.
        p.getPersistentData().m_128365_("HauntedHallowsLycanthropy", data);
    }

    /**
     * LOWEST priority makes this run after listeners of higher priority on the same death event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer p) {
            endEncounter(p);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer p) {
            endEncounter(p);
        }
    }

    /**
     * Bosses are gathered first and removed in a second loop, so m_146870_ is not called while
     * m_8583_'s entities are being walked. The cooldown is reset only when at least one bound boss
     * was found.
     */
    private static void endEncounter(ServerPlayer p) {
        List<WerewolfEntity> bosses = new ArrayList<>();
        for (Entity e : p.m_284548_().m_8583_()) {
            if (e instanceof WerewolfEntity w && w.m_6084_() && w.isBoundTo(p)) {
                bosses.add(w);
            }
        }
        if (!bosses.isEmpty()) retryLater(p);
        for (WerewolfEntity w : bosses) w.m_146870_();
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;
        // Passes only on multiples of 20: 40 passes and 41 is skipped.
        if (!level.m_46472_().equals(Level.f_46428_) || level.m_46467_() % 20L != 0L) return;
        if (level.m_46791_() == Difficulty.PEACEFUL) return;
        // floorMod and floorDiv keep timeOfDay in 0..23999 even for negative input. For example,
        // 13500 gives day 0 and time 13500, which passes; 200500 gives day 8 and time 8500, which
        // is outside the window.
        long timeOfDay = Math.floorMod(level.m_46468_(), 24_000L);
        long day = Math.floorDiv(level.m_46468_(), 24_000L);
        // Encounters only happen at night, on every eighth day
        if (timeOfDay < 13_000L || timeOfDay >= 23_000L || Math.floorMod(day, 8L) != 0L) return;
        // One book serves the whole loop, so an area reserved for one player blocks later players
        // on the same tick.
        WerewolfEncounterData book = WerewolfEncounterData.get(level);
        for (ServerPlayer p : level.m_6907_()) {
            if (!p.m_6084_() || p.m_7500_() || p.m_5833_()) continue;
            CompoundTag data = p.getPersistentData().m_128469_("HauntedHallowsLycanthropy");
            if (data.m_128454_(NEXT_ATTEMPT) > level.m_46467_()) continue;
            LycanthropyState s = LycanthropyManager.read(p);
            // Stages 1 and 3 take the rematch branch and stage 0 the first-encounter branch; any
            // other stage falls to the final else and is skipped.
            boolean second = s.encounterStage() == 1 || s.encounterStage() == 3;
            BlockPos area;
            if (second) {
                GlobalPos where = s.encounterSite();
                // A rematch needs rematchReady, the player in habitat, a stored site on this same
                // level, and the player within the 32 * 32 bound of that site.
                if (!s.rematchReady(level.m_46468_()) || !habitat(level, p.m_20183_()) || where == null
                        || !where.m_122640_().equals(level.m_46472_())
                        || where.m_122646_().m_123331_(p.m_20183_()) > 32.0 * 32.0) continue;
                // A rematch reserves the stored site, not the player's current position.
                area = where.m_122646_();
            } else if (s.encounterStage() == 0 && HallowNightManager.isActive(level)
                    && habitat(level, p.m_20183_())) {
                area = p.m_20183_();
            } else {
                continue;
            }
            if (book.occupied(area)) continue;
            // A short 40-tick cooldown is set before spawning, so a failed spawn is retried two
            // checks later; a success overwrites it with 2400 on the next lines.
            nextAttempt(p, level.m_46467_() + 40L);
            WerewolfEntity boss = spawnBehind(level, p, second);
            if (boss != null) {
                book.reserve(boss.m_20148_(), area);
                if (!second) LycanthropyManager.markIntroStarted(p);
                nextAttempt(p, level.m_46467_() + 2400L);
            }
        }
    }

    /**
     * A direct HABITATS match wins. Otherwise an EDGES biome is tested at 4 horizontal directions
     * times 3 distances (32, 64, 96), giving 12 probe points; only points passing m_46805_ are
     * tested.
     */
    private static boolean habitat(ServerLevel level, BlockPos p) {
        if (level.m_204166_(p).m_203656_(HABITATS)) return true;
        if (!level.m_204166_(p).m_203656_(EDGES)) return false;
        for (Direction d : Direction.Plane.HORIZONTAL) {
            for (int step = 32; step <= 96; step += 32) {
                BlockPos q = p.m_5484_(d, step);
                if (level.m_46805_(q) && level.m_204166_(q).m_203656_(BiomeTags.f_207609_)) return true;
            }
        }
        return false;
    }

    private static WerewolfEntity spawnBehind(ServerLevel level, ServerPlayer p, boolean second) {
        // Negates x and z and zeroes y before normalising, which points opposite the look
        // direction. The (1,0,0) fallback covers a result that is too small to use.
        Vec3 back = p.m_20154_().m_82542_(-1.0, 0.0, -1.0).m_82541_();
        if (back.m_82556_() < 0.1) back = new Vec3(1.0, 0.0, 0.0);
        WerewolfEntity boss = ModEntities.WEREWOLF.get().m_20615_(level);
        if (boss == null) return null;
        // Up to 16 tries. For r from m_188501_, the yaw offset is (r - 0.5) * 1.7, so r = 0.9
        // gives 0.68. The distance is 24 plus m_188503_(13); a roll of 5 gives 29.
        for (int attempt = 0; attempt < 16; attempt++) {
            float yaw = (level.f_46441_.m_188501_() - 0.5F) * 1.7F;
            Vec3 dir = back.m_82524_(yaw);
            Vec3 ring = dir.m_82490_(24.0 + level.f_46441_.m_188503_(13));
            BlockPos seed = BlockPos.m_274446_(p.m_20182_().m_82549_(ring));
            if (!level.m_46805_(seed)) continue;
            // Only the seed's x and z are used; y comes from the heightmap column.
            int top = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    seed.m_123341_(), seed.m_123343_());
            BlockPos at = new BlockPos(seed.m_123341_(), top, seed.m_123343_());
            if (!level.m_6857_().m_61937_(at)) continue;
            // First encounters also require habitat at the spawn point itself, while rematches
            // skip this check.
            if (!second && !habitat(level, at)) continue;
            if (!level.m_8055_(at.m_7495_()).m_60783_(level, at.m_7495_(), Direction.UP)) continue;
            // Because the boss stands behind the player, the player's yaw plus 180 turns it
            // roughly toward the player.
            boss.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5,
                    p.m_146908_() + 180.0F, 0.0F);
            // The spot is rejected if any player is within the 16 * 16 bound of the boss.
            if (level.m_45786_(boss) && !level.m_46855_(boss.m_20191_())
                    && !level.m_6907_().stream().anyMatch(o -> o.m_20280_(boss) < 16.0 * 16.0)) {
                boss.bindEncounter(p, second);
                // The boss is bound before it is added. If m_7967_ rejects it, null is returned
                // and the 40-tick cooldown stays.
                return level.m_7967_(boss) ? boss : null;
            }
        }
        return null;
    }
}
