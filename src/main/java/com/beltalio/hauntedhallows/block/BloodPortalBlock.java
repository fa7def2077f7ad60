/*
 * Moves a server player who is in a blood portal between the overworld and the Endless Maize. The
 * contact handler in the block checks the level, the player and their height, then sends overworld
 * players to MaizeTravel.enter. Players in the Maize are sent to a return target, picked by
 * findSavedSpawn first and findWorldSpawn second, with both filtered through safeForPlayer. After
 * a move that lands in the overworld, reduceBadLuck runs and a sound plays.
 */
package com.beltalio.hauntedhallows.block;

import com.beltalio.hauntedhallows.karma.Karma;
import com.beltalio.hauntedhallows.world.MaizeTravel;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.DismountHelper;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Blood portal linking the overworld and the Endless Maize dimension.
 *
 * <p>From the overworld the portal sends the player into the Maize via
 * {@link MaizeTravel#enter}. From the Maize it returns the player to their
 * saved overworld respawn point if that is safe, otherwise to a safe spot
 * within 16 blocks of world spawn, and reduces any stronger Bad Luck effect
 * to level one.
 */
public final class BloodPortalBlock extends Block {

    /**
     * Compared with the location of the current level's key to tell whether the player is in the
     * Maize.
     */
    private static final ResourceLocation MAIZE =
            new ResourceLocation("hauntedhallows", "endless_maize");

    /**
     * 14 of 16 pixels tall; the 0.875 height check in the contact handler matches this top.
     */
    private static final VoxelShape SHAPE =
            Block.m_49796_(0, 0, 0, 16, 14, 16);

    public BloodPortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState s, BlockGetter l,
                              BlockPos p, CollisionContext c) {
        return SHAPE;
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Only server levels and server players go further, so client copies of the contact do
        // nothing.
        if (!(level instanceof ServerLevel from) || !(entity instanceof ServerPlayer sp)) return;
        // Ignores the contact unless the player's own level is the level that reported it.
        if (sp.m_284548_() != from) return;

        boolean fromOverworld = from.m_46472_().equals(Level.f_46428_);
        boolean maize = from.m_46472_().m_135782_().equals(MAIZE);
        if (!(fromOverworld || maize)) return;
        if (!sp.m_6084_() || sp.m_5833_() || sp.m_20092_()) return;
        // Only a player whose y is below 14/16 of the block counts as inside. With the block at y
        // 64, a player at 64.5 goes through, but at 64.9 they are ignored.
        if (sp.m_20186_() >= pos.m_123342_() + 0.875D) return;

        if (fromOverworld) { MaizeTravel.enter(sp); return; }

        // Return trip: saved overworld respawn, else a safe spot near world spawn.
        ServerLevel to = from.m_7654_().m_129783_();
        Optional<Vec3> spawn = findSavedSpawn(sp, to);
        // orElseGet means the spawn search only runs when there is no usable saved respawn point.
        Vec3 target = spawn.orElseGet(() -> findWorldSpawn(sp, to));
        sp.m_20091_();
        // null means the ring search found no safe column, so the player stays put and only gets
        // the message.
        if (target == null) {
            sp.m_5661_(Component.m_237113_("The blood portal cannot find a safe place near world spawn."), true);
            return;
        }
        // Keeps the angle that was passed to the saved-respawn lookup; otherwise takes a value
        // read from the overworld level.
        float yaw = spawn.isPresent() ? sp.m_8962_() : to.m_220361_();

        // Motion and the fall field are reset before the move and again after it, because the
        // player may not arrive.
        sp.m_8127_();
        sp.m_20256_(Vec3.f_82478_);
        sp.f_19789_ = 0f;
        sp.m_8999_(to, target.f_82479_, target.f_82480_, target.f_82481_, yaw, 0f);
        // The move can fail to land in the overworld, so the Bad Luck reduction and the sound
        // happen only after a real arrival.
        if (sp.m_284548_() == to) {
            sp.m_20256_(Vec3.f_82478_);
            sp.f_19789_ = 0f;
            sp.m_20091_();
            reduceBadLuck(sp);
            to.m_5594_(null, sp.m_20183_(), SoundEvents.f_11852_,
                    SoundSource.PLAYERS, 0.8f, 0.8f);
        }
    }

    private static Optional<Vec3> findSavedSpawn(ServerPlayer player, ServerLevel overworld) {
        BlockPos respawn = player.m_8961_();
        // Only a saved respawn point in the overworld can be used; any other dimension falls back
        // to the world spawn search.
        if (respawn == null || !player.m_8963_().equals(Level.f_46428_)) return Optional.empty();
        if (!overworld.m_6857_().m_61937_(respawn)) return Optional.empty();

        overworld.m_46865_(respawn);

        BlockState respawnBlock = overworld.m_8055_(respawn);
        Optional<Vec3> spawn;
        // A coffin gives its own respawn position, but only when BedBlock.m_49488_ accepts the
        // overworld; other blocks go through the generic Player lookup.
        if (respawnBlock.m_60734_() instanceof CoffinBlock cb && BedBlock.m_49488_(overworld)) {
            spawn = cb.getRespawnPosition(respawnBlock, EntityType.f_20532_,
                    overworld, respawn, player.m_8962_(), player);
        } else {
            spawn = Player.m_36130_(overworld, respawn,
                    player.m_8962_(), player.m_8964_(), true);
        }
        // A position that is found but fails the safety test still counts as empty, so the world
        // spawn search runs.
        return spawn.filter(pos -> safeForPlayer(player, overworld, pos));
    }

    private static Vec3 findWorldSpawn(ServerPlayer player, ServerLevel overworld) {
        BlockPos spawn = overworld.m_220360_();
        overworld.m_46865_(spawn);
        Vec3 direct = DismountHelper.m_38441_(
                EntityType.f_20532_, overworld, spawn, true);
        // The spawn point itself is tried first, before the ring search.
        if (direct != null && safeForPlayer(player, overworld, direct)) return direct;

        // Checks square rings out to radius 16. The continue keeps only the cells on each ring's
        // edge: radius 1 gives 8 columns and radius 2 gives 16. In all, up to 33×33 = 1089 columns
        // are checked before the search gives up.
        for (int radius = 0; radius <= 16; radius++) {
            for (int dx = -radius; dx <= radius; dx++)
                for (int dz = -radius; dz <= radius; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) continue;
                    BlockPos columnPos = spawn.m_7918_(dx, 0, dz);
                    if (!overworld.m_6857_().m_61937_(columnPos)) continue;
                    // Each column is tested at its heightmap top rather than at the spawn y, so
                    // radius 0 checks the spawn column again from its surface.
                    BlockPos top = overworld.m_5452_(Heightmap.Types.MOTION_BLOCKING, columnPos);
                    Vec3 candidate = DismountHelper.m_38441_(
                            EntityType.f_20532_, overworld, top, true);
                    if (candidate != null && safeForPlayer(player, overworld, candidate)) return candidate;
                }
        }
        return null;
    }

    private static boolean safeForPlayer(ServerPlayer player, ServerLevel level, Vec3 feet) {
        // The player type's box placed at the candidate feet. It must sit within the level's
        // height bounds and pass the border check and both collision checks.
        AABB box = EntityType.f_20532_.m_20680_().m_20393_(feet);
        return feet.f_82480_ >= level.m_141937_()
                && box.f_82292_ < level.m_151558_()
                && level.m_6857_().m_61935_(box)
                && !level.m_46855_(box)
                && level.m_45756_(player, box);
    }

    /**
     * Karma.afterMaizeExit runs on every return, even without Bad Luck. The effect is read before
     * that call.
     */
    private static void reduceBadLuck(ServerPlayer player) {
        MobEffectInstance existing = player.m_21124_(MobEffects.f_19590_);
        Karma.afterMaizeExit(player);
        // Absent or amplifier 0 (level one) is left as it is.
        if (existing == null || existing.m_19564_() == 0) {
            return;
        }
        // Keeps the duration and the other settings and drops only the amplifier to 0. For
        // example, amplifier 2 for 1200 ticks becomes amplifier 0 for 1200 ticks.
        MobEffectInstance reduced = new MobEffectInstance(
                MobEffects.f_19590_,
                existing.m_19557_(),
                0,
                existing.m_19571_(),
                existing.m_19572_(),
                existing.m_19575_());
        // The old effect is removed first so that the weaker copy is not merged into the stronger
        // one.
        player.m_21195_(MobEffects.f_19590_);
        player.m_7292_(reduced);
    }
}
