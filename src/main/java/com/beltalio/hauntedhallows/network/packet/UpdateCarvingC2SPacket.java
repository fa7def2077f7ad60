/*
 * A client request to replace the carving on a pumpkin block. The fields are normalised on
 * construction and serialised with OpenCarvingScreenS2CPacket's carving format, so both directions
 * share one layout. The change is applied on the server main thread only after the sender,
 * position and distance checks pass.
 */
package com.beltalio.hauntedhallows.network.packet;

import com.beltalio.hauntedhallows.block.entity.CarvablePumpkinBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record UpdateCarvingC2SPacket(BlockPos pos, long[] carving) {
    /**
     * This is a squared value, so the allowed reach is 8 blocks from the block centre; comparing
     * squares avoids taking a square root.
     */
    private static final double MAX_EDIT_DISTANCE_SQUARED = 64.0D;

    /**
     * This also runs for decoded packets, so the server always works with what normalize returns
     * rather than the raw client array.
     */
    public UpdateCarvingC2SPacket {
        pos = pos.m_7949_();
        carving = CarvablePumpkinBlockEntity.normalize(carving);
    }

    public static void encode(UpdateCarvingC2SPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        OpenCarvingScreenS2CPacket.writeCarving(buf, msg.carving);
    }

    public static UpdateCarvingC2SPacket decode(FriendlyByteBuf buf) {
        return new UpdateCarvingC2SPacket(buf.m_130135_(), OpenCarvingScreenS2CPacket.readCarving(buf));
    }

    public static void handle(UpdateCarvingC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // Each check returns early with no feedback, so a rejected edit simply leaves the block
        // unchanged.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            ServerLevel level = player.m_284548_();
            if (!level.m_46805_(msg.pos)) {
                return;
            }
            // Distance is measured to the block centre, which is +0.5 on each axis. Example: a
            // centre of (10.5, 64.5, 10.5) and a player at (18.5, 64.5, 10.5) gives 64, which
            // passes; one block further gives 81, and the edit is dropped.
            double distanceSquared = player.m_20275_(
                    msg.pos.m_123341_() + 0.5D,
                    msg.pos.m_123342_() + 0.5D,
                    msg.pos.m_123343_() + 0.5D
            );
            if (distanceSquared > MAX_EDIT_DISTANCE_SQUARED) {
                return;
            }
            // The type check also covers a block that was replaced or removed after the client
            // opened the screen.
            if (level.m_7702_(msg.pos) instanceof CarvablePumpkinBlockEntity carvablePumpkin) {
                carvablePumpkin.setCarving(msg.carving);
            }
        });
        context.setPacketHandled(true);
    }
}
