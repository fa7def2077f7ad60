/*
 * Tells the client to open the carving screen for a block. The record normalizes its inputs on
 * construction; encode writes the position then a fixed run of longs, decode reads them back in
 * that order, and the client handler runs on the main thread.
 */
package com.beltalio.hauntedhallows.network.packet;

import com.beltalio.hauntedhallows.block.entity.CarvablePumpkinBlockEntity;
import com.beltalio.hauntedhallows.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record OpenCarvingScreenS2CPacket(BlockPos pos, long[] carving) {
    /**
     * Both sending and decoding go through here, so pos is always pos.m_7949_() and carving is
     * always passed through normalize.
     */
    public OpenCarvingScreenS2CPacket {
        pos = pos.m_7949_();
        carving = CarvablePumpkinBlockEntity.normalize(carving);
    }

    public static void encode(OpenCarvingScreenS2CPacket message, FriendlyByteBuf buffer) {
        buffer.m_130064_(message.pos);
        writeCarving(buffer, message.carving);
    }

    public static OpenCarvingScreenS2CPacket decode(FriendlyByteBuf buffer) {
        return new OpenCarvingScreenS2CPacket(buffer.m_130135_(), readCarving(buffer));
    }

    public static void handle(OpenCarvingScreenS2CPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // DistExecutor runs the ClientPacketHandler call only on the client side.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.openCarvingScreen(message.pos, message.carving)));
        context.setPacketHandled(true);
    }

    static void writeCarving(FriendlyByteBuf buffer, long[] carving) {
        for (long word : CarvablePumpkinBlockEntity.normalize(carving)) {
            buffer.writeLong(word);
        }
    }

    /**
     * Reads exactly WORD_COUNT longs with no length prefix, so writeCarving must emit exactly that
     * many words or every later read misaligns.
     */
    static long[] readCarving(FriendlyByteBuf buffer) {
        long[] carving = new long[CarvablePumpkinBlockEntity.WORD_COUNT];
        for (int index = 0; index < carving.length; index++) {
            carving[index] = buffer.readLong();
        }
        return carving;
    }
}
