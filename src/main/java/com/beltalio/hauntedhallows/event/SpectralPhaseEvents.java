/*
 * Lets a player pass through blocks while the spectral phase is active, and puts them back in open
 * space when it ends. Both handlers share state kept as tags in the player's persistent data: an
 * active flag, a last free position and the no-gravity value from before the phase. livingTick
 * starts the phase and reapplies the phasing fields every tick. The end of each player tick
 * records the latest free position. When shouldPhase stops holding, whichever handler runs first
 * calls finishPhasing, which clears every tag, so the other handler skips it.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.registry.ModEffects;
import com.beltalio.hauntedhallows.spectral.SpectralArmorAbility;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SpectralPhaseEvents {
    /**
     * All five keys live in the player's persistent data, and finishPhasing removes them together.
     */
    private static final String ACTIVE   = "HauntedHallowsSpectralPhaseActive";
    private static final String SAFE_X   = "HauntedHallowsSpectralSafeX";
    private static final String SAFE_Y   = "HauntedHallowsSpectralSafeY";
    private static final String SAFE_Z   = "HauntedHallowsSpectralSafeZ";
    private static final String OLD_NO_GRAVITY = "HauntedHallowsSpectralOldNoGravity";

    private SpectralPhaseEvents() {}

    /**
     * All three checks must pass; losing any one of them, such as the effect or the last armour
     * piece, ends the phase.
     */
    private static boolean shouldPhase(Player player) {
        return !player.m_5833_()
                && player.m_21023_(ModEffects.SPECTRAL_PHASE.get())
                && SpectralArmorAbility.countArmourPieces(player) > 0;
    }

    @SubscribeEvent
    public static void livingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        CompoundTag data = player.getPersistentData();
        // The ACTIVE check makes finishPhasing run once per phase, since it removes the flag.
        if (!shouldPhase(player)) {
            if (data.m_128471_(ACTIVE)) finishPhasing(player, data);
            return;
        }
        if (!data.m_128471_(ACTIVE)) {
            data.m_128379_(ACTIVE, true);
            // remember the player's no-gravity state so finishing the phase
            // restores it exactly
            data.m_128379_(OLD_NO_GRAVITY, player.m_20068_());
            savePos(player, data);
        }
        // These are reapplied every tick rather than once; the motion is rewritten with y set to
        // 0, so the player keeps horizontal speed but neither rises nor sinks.
        player.f_19794_ = true;
        player.m_20242_(true);
        player.f_19789_ = 0f;
        Vec3 motion = player.m_20184_();
        player.m_20334_(motion.f_82479_, 0d, motion.f_82481_);
    }

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        CompoundTag data = player.getPersistentData();
        if (shouldPhase(player)) {
            // The saved position moves only while the player's box is clear, so after walking from
            // open ground at x=10 into stone at x=12 it stays at about x=10.
            if (player.m_9236_().m_45756_(player, player.m_20191_().m_82406_(1.0E-3D))) savePos(player, data);
            return;
        }
        if (data.m_128471_(ACTIVE)) finishPhasing(player, data);
    }

    private static void savePos(Player player, CompoundTag data) {
        data.m_128347_(SAFE_X, player.m_20185_());
        data.m_128347_(SAFE_Y, player.m_20186_());
        data.m_128347_(SAFE_Z, player.m_20189_());
    }

    /**
     * Gravity and f_19794_ are restored before the free-space test, and the SAFE tags are read
     * before they are removed, so this order must be kept.
     */
    private static void finishPhasing(Player player, CompoundTag data) {
        player.f_19794_ = false;
        // restore the no-gravity value from before the phase
        player.m_20242_(data.m_128471_(OLD_NO_GRAVITY));
        // still inside blocks: move back to the last free position
        if (!player.m_9236_().m_45756_(player, player.m_20191_().m_82406_(1.0E-3D))) {
            player.m_6034_(data.m_128459_(SAFE_X), data.m_128459_(SAFE_Y), data.m_128459_(SAFE_Z));
        }
        player.m_20334_(player.m_20184_().f_82479_, 0d, player.m_20184_().f_82481_);
        player.f_19789_ = 0f;
        data.m_128473_(ACTIVE);
        data.m_128473_(SAFE_X);
        data.m_128473_(SAFE_Y);
        data.m_128473_(SAFE_Z);
        data.m_128473_(OLD_NO_GRAVITY);
    }
}
