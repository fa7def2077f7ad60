/*
 * Tracks sunlight exposure for each vampire player in persistent NBT and turns it into damage at
 * the end of each server tick. Exposure rises by one per tick in direct sunlight, capped at
 * THRESHOLD, and falls by four per tick out of it. DAMAGE_TICKS counts ticks since the last hit.
 * Failing any guard, including the HallowNightSavedData daylight-burn toggle, removes both keys,
 * so exposure starts again from zero.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.vampire.VampireSunlight;
import com.beltalio.hauntedhallows.vampire.VampirismManager;
import com.beltalio.hauntedhallows.world.HallowNightSavedData;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
/**
 * Direct sunlight builds up exposure on vampire players instead of burning them at once. A warning
 * is shown halfway; once exposure reaches the threshold the player burns every 20 ticks. Exposure
 * drains again while out of the sun.
 */
public final class VampireSunlightEvents {
    private static final String EXPOSURE = "HauntedHallowsSunExposure";
    private static final String DAMAGE_TICKS = "HauntedHallowsSunDamageTicks";
    private static final int THRESHOLD = 40;
    private static final float SUNLIGHT_DAMAGE = 4.0F;
    public static final ResourceKey<DamageType> SUNLIGHT = ResourceKey.m_135785_(
            Registries.f_268580_, new ResourceLocation("hauntedhallows", "vampire_sunlight"));

    private VampireSunlightEvents() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;

        CompoundTag data = player.getPersistentData();
        if (!player.m_6084_() || player.m_7500_() || player.m_5833_()
                || !VampirismManager.isVampire(player)
                || !HallowNightSavedData.get(player.m_284548_()).isVampireBurnInDaylightEnabled()) {
            data.m_128473_(EXPOSURE);
            data.m_128473_(DAMAGE_TICKS);
            return;
        }

        if (!VampireSunlight.isInDirectSunlight(player)) {
            // Draining four per tick clears a full exposure of 40 in ten ticks out of the sun. The
            // key is removed at zero rather than stored.
            int remaining = Math.max(0, data.m_128451_(EXPOSURE) - 4);
            if (remaining == 0) {
                data.m_128473_(EXPOSURE);
            } else {
                data.m_128405_(EXPOSURE, remaining);
            }
            data.m_128473_(DAMAGE_TICKS);
            return;
        }

        int previous = data.m_128451_(EXPOSURE);
        int exposure = Math.min(THRESHOLD, previous + 1);
        data.m_128405_(EXPOSURE, exposure);
        // With THRESHOLD 40 the warning fires on the tick exposure becomes 20, the twentieth
        // sunlit tick from zero. Exposure that drains and climbs back through 20 shows it again.
        if (exposure == THRESHOLD / 2) {
            player.m_5661_(Component.m_237115_("message.hauntedhallows.sunlight_stings"), true);
        }
        if (exposure < THRESHOLD) return;

        // The first tick that reaches 40 has previous below 40, so ticksSinceHarm is 20 and the
        // hit lands at once. After that DAMAGE_TICKS counts 1 to 19, and the next hit lands 20
        // ticks later, resetting it to 0.
        int ticksSinceHarm = previous < THRESHOLD ? 20 : data.m_128451_(DAMAGE_TICKS) + 1;
        if (ticksSinceHarm < 20) {
            data.m_128405_(DAMAGE_TICKS, ticksSinceHarm);
            return;
        }

        data.m_128405_(DAMAGE_TICKS, 0);
        ServerLevel level = player.m_284548_();
        Holder.Reference<DamageType> type = level.m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(SUNLIGHT);
        // Each hit deals 4.0 and calls m_20254_(2). Two particle bursts follow, centred one block
        // above m_20186_, then a sound pitched at 1.25 plus 0.2 times m_188501_.
        player.m_6469_(new DamageSource(type), SUNLIGHT_DAMAGE);
        player.m_20254_(2);
        level.m_8767_(ParticleTypes.f_123762_, player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(),
                8, 0.3D, 0.6D, 0.3D, 0.025D);
        level.m_8767_(ParticleTypes.f_123744_, player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(),
                3, 0.25D, 0.5D, 0.25D, 0.015D);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11909_,
                SoundSource.PLAYERS, 0.45F, 1.25F + player.m_217043_().m_188501_() * 0.2F);
    }
}
