/*
 * Sends an overworld player into the Endless Maize dimension at an open spot near their current X
 * and Z. enter checks the player's state, resolves the dimension, asks findArrival for a standing
 * point, then teleports, resetting motion and fall distance. A sound plays only once the arrival
 * is confirmed. Each failure shows an action-bar message and leaves the player where they were.
 */
package com.beltalio.hauntedhallows.world;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.DismountHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class MaizeTravel {
    /**
     * When the server has no level under this key, enter reports the Maize as unavailable.
     */
    public static final ResourceKey<Level> MAIZE = ResourceKey.m_135785_(Registries.f_256858_,
            new ResourceLocation("hauntedhallows", "endless_maize"));

    // Y level at which arrival spots are searched.
    private static final int PATH_Y = 6;

    private MaizeTravel() {
    }

    public static void enter(ServerPlayer player) {
        // Proceeds only from the overworld and only for a player who passes the alive, spectator
        // and portal-cooldown checks.
        if (!player.m_284548_().m_46472_().equals(Level.f_46428_) || !player.m_6084_() || player.m_5833_() || player.m_20092_()) {
            return;
        }

        // Runs before the lookups, so a failed attempt also starts the cooldown before the next
        // try.
        player.m_20091_();
        ServerLevel destination = player.m_284548_().m_7654_().m_129880_(MAIZE);

        if (destination == null) {
            // Passing true sends the message to the action bar rather than chat.
            player.m_5661_(Component.m_237113_("The Endless Maize is unavailable."), true);
            return;
        }

        Vec3 target = findArrival(player, destination);

        if (target == null) {
            player.m_5661_(Component.m_237113_("No clear path into the Maize could be found."), true);
            return;
        }

        // Clear momentum and fall distance before the move and again after it.
        player.m_8127_();
        player.m_20256_(Vec3.f_82478_);
        player.f_19789_ = 0.0F;
        // Keeps the player's yaw and levels the pitch to 0.
        player.m_8999_(destination, target.f_82479_, target.f_82480_, target.f_82481_, player.m_146908_(), 0.0F);

        // Comparing the level after the move ensures the cleanup and sound follow only a completed
        // teleport.
        if (player.m_284548_() == destination) {
            player.m_20256_(Vec3.f_82478_);
            player.f_19789_ = 0.0F;
            player.m_20091_();
            destination.m_5594_(null, player.m_20183_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 0.8F, 0.6F);
        }
    }

    private static Vec3 findArrival(ServerPlayer player, ServerLevel maize) {
        WorldBorder border = maize.m_6857_();
        // Clamps the position to 2 blocks inside the Maize border and then floors it. For example,
        // with a border minimum X of -100, a player at X -500 maps to X -98.
        int blockX = Mth.m_14107_(Mth.m_14008_(player.m_20185_(), border.m_61955_() + 2.0D, border.m_61957_() - 2.0D));
        int blockZ = Mth.m_14107_(Mth.m_14008_(player.m_20189_(), border.m_61956_() + 2.0D, border.m_61958_() - 2.0D));
        BlockPos origin = new BlockPos(blockX, PATH_Y, blockZ);

        // Checks rings up to 16 blocks out. Each radius loops over the full square but keeps only
        // its perimeter, 8r cells for r > 0. The first match in loop order wins, which is not
        // always the exactly nearest cell.
        for (int radius = 0; radius <= 16; radius++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    if (Math.max(Math.abs(x), Math.abs(z)) != radius) {
                        continue;
                    }

                    BlockPos feet = origin.m_7918_(x, 0, z);

                    if (!border.m_61937_(feet)) {
                        continue;
                    }

                    // Fetches the chunk so it is loaded before its blocks are read.
                    maize.m_46865_(feet);

                    if (!maize.m_8055_(feet).m_60795_() || !maize.m_8055_(feet.m_7494_()).m_60795_()) {
                        continue;
                    }

                    // Refines the cell to a point where a player can stand. A null result means
                    // the cell does not work.
                    Vec3 point = DismountHelper.m_38441_(EntityType.f_20532_, maize, feet, true);

                    if (point != null) {
                        AABB body = EntityType.f_20532_.m_20680_().m_20393_(point);

                        // The player's box at that point must lie inside the border, touch no
                        // liquid and collide with nothing.
                        if (border.m_61935_(body) && !maize.m_46855_(body) && maize.m_45756_(player, body)) {
                            return point;
                        }
                    }
                }
            }
        }

        // Reached when all rings up to 16 fail, and enter then reports that no clear path was
        // found.
        return null;
    }
}
