/*
 * Writes the position and both lines in a fixed order, reads them back with a length bound on each
 * line, and hands them to the client handler on the main thread.
 */
package com.beltalio.hauntedhallows.network.packet;

import com.beltalio.hauntedhallows.block.entity.GravestoneBlockEntity;
import com.beltalio.hauntedhallows.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Tells the client to open the gravestone screen for a position with its two text lines. */
public record OpenGravestoneScreenS2CPacket(BlockPos pos, String first, String second) {
    /**
     * Field order is position, first, second; decode reads in the same order.
     */
    public static void encode(OpenGravestoneScreenS2CPacket message, FriendlyByteBuf buf) {
        buf.m_130064_(message.pos);
        buf.m_130070_(message.first);
        buf.m_130070_(message.second);
    }

    public static OpenGravestoneScreenS2CPacket decode(FriendlyByteBuf buf) {
        // Each line is read with GravestoneBlockEntity.MAX_LINE_LENGTH as its bound, the same
        // limit the block entity defines.
        return new OpenGravestoneScreenS2CPacket(buf.m_130135_(),
                buf.m_130136_(GravestoneBlockEntity.MAX_LINE_LENGTH), buf.m_130136_(GravestoneBlockEntity.MAX_LINE_LENGTH));
    }

    public static void handle(OpenGravestoneScreenS2CPacket message, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // DistExecutor runs the ClientPacketHandler call only on the client side.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                ClientPacketHandler.openGravestoneScreen(
                        message.pos, message.first, message.second)));
        context.setPacketHandled(true);
    }
}
