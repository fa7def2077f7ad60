/*
 * Plays three independent sound cues behind the local player while they are in the
 * hauntedhallows:endless_maize dimension: bursts of footsteps, rustles that sometimes repeat
 * quickly, and an occasional ambient sound. Each cue is a static countdown that drops by one per
 * qualifying player tick. When a countdown reaches zero, the sound plays and a new random delay is
 * drawn. Outside that dimension the countdowns pause rather than reset, except that a footstep
 * burst in progress is cancelled.
 */
package com.beltalio.hauntedhallows.client;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side ambient sound for the Endless Maize.
 * Plays vanilla sounds behind the player at random intervals.
 */
@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class MaizeAmbientSounds {

    private static final Random RANDOM = new Random();

    /**
     * The first delays are 240 ticks for footsteps, 120 for rustles and 300 for ambient sound.
     * They are counted only on ticks spent in the maize.
     */
    private static int nextFootstepEventTick = 120 * 2;
    private static int nextRustleTick = 60 * 2;
    private static int nextAmbientTick = 150 * 2;
    private static int footstepsRemaining = 0;
    private static int nextFootstepTick = 0;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!event.player.m_9236_().f_46443_) return;

        Player player = event.player;
        // Other players in the client level also raise tick events. Only the player held in
        // f_91074_ advances the counters, so each countdown moves once per tick.
        if (player != Minecraft.m_91087_().f_91074_) return;

        Level level = player.m_9236_();
        if (!level.m_46472_().m_135782_().toString().equals("hauntedhallows:endless_maize")) {
            footstepsRemaining = 0;
            return;
        }

        // Staggered footsteps — a few steps at random intervals
        if (footstepsRemaining > 0) {
            nextFootstepTick--;
            if (nextFootstepTick <= 0) {
                playBehindPlayer(player, SoundEvents.f_11992_, 1.0f, 0.85f + RANDOM.nextFloat() * 0.35f, 3.0, 6.0);
                footstepsRemaining--;
                nextFootstepTick = 5 + RANDOM.nextInt(7); // 5-11 ticks between steps
            }
        } else {
            nextFootstepEventTick--;
            if (nextFootstepEventTick <= 0) {
                footstepsRemaining = 3 + RANDOM.nextInt(4); // 3-6 footsteps
                // Setting the step countdown to 1 makes the first step play on the next tick. The
                // event countdown is not decremented during a burst, so its gap of 400 to 1100
                // ticks starts after the last step.
                nextFootstepTick = 1;
                nextFootstepEventTick = 400 + RANDOM.nextInt(701); // next event in 20-55 sec
            }
        }

        // Rustling behind the player
        nextRustleTick--;
        if (nextRustleTick <= 0) {
            playBehindPlayer(player, SoundEvents.f_11990_, 0.95f, 0.75f + RANDOM.nextFloat() * 0.5f, 2.0, 5.0);
            // Sometimes double rustle
            if (RANDOM.nextInt(4) == 0) {
                // Each rustle has a 1 in 4 chance of being followed 12 to 29 ticks later. That
                // chance applies again to the follow-up, so runs longer than two can happen.
                nextRustleTick = 12 + RANDOM.nextInt(18); // quick double
            } else {
                nextRustleTick = 160 + RANDOM.nextInt(241); // next in 8-20 sec
            }
        }

        // Occasional ambient sound
        nextAmbientTick--;
        if (nextAmbientTick <= 0) {
            playBehindPlayer(player, SoundEvents.f_11689_.m_203334_(), 0.9f, 0.8f + RANDOM.nextFloat() * 0.35f, 4.0, 8.0);
            nextAmbientTick = 400 + RANDOM.nextInt(601); // next in 20-50 sec
        }
    }

    private static void playBehindPlayer(Player player, SoundEvent sound, float volume, float pitch, double minDist, double maxDist) {
        double behindX = -Math.sin(Math.toRadians(player.m_146908_()));
        double behindZ = Math.cos(Math.toRadians(player.m_146908_()));
        // The distance falls in [minDist, maxDist) and the side offset in [-1.5, 1.5). For a yaw
        // of 0, the unit vector is (0, 1). With distance 4 and side offset 1, the sound lands at x
        // + 1, z - 4, at the player's own y, converted to a BlockPos.
        double distance = minDist + RANDOM.nextDouble() * (maxDist - minDist);
        double sideOffset = (RANDOM.nextDouble() - 0.5) * 3.0;
        double soundX = player.m_20185_() - behindX * distance + behindZ * sideOffset;
        double soundZ = player.m_20189_() - behindZ * distance - behindX * sideOffset;
        BlockPos pos = BlockPos.m_274561_(soundX, player.m_20186_(), soundZ);
        player.m_9236_().m_245747_(pos, sound, SoundSource.AMBIENT, volume, pitch, false);
    }
}
