// Stand-in for Minecraft 1.20.1's net.minecraft.network.FriendlyByteBuf: holds only what Haunted Hallows uses.
package net.minecraft.network;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int reader, writer;
    public FriendlyByteBuf() {}
    public int readableBytes() { return writer - reader; }
    public FriendlyByteBuf writeByte(int b) { if (writer == data.length) data = Arrays.copyOf(data, data.length * 2); data[writer++] = (byte) b; return this; }
    public byte readByte() { if (reader >= writer) throw new IndexOutOfBoundsException("No bytes left to read"); return data[reader++]; }
    public FriendlyByteBuf writeBytes(byte[] b) { for (byte x : b) writeByte(x); return this; }
    public byte[] readBytes(int n) { if (n < 0 || n > readableBytes()) throw new IndexOutOfBoundsException(n + " > " + readableBytes()); byte[] b = Arrays.copyOfRange(data, reader, reader + n); reader += n; return b; }
    public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public FriendlyByteBuf writeInt(int v) { for (int s = 24; s >= 0; s -= 8) writeByte(v >>> s); return this; }
    public int readInt() { int v = 0; for (int i = 0; i < 4; i++) v = v << 8 | readByte() & 0xFF; return v; }
    public FriendlyByteBuf writeLong(long v) { writeInt((int) (v >>> 32)); return writeInt((int) v); }
    public long readLong() { return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL; }
    public FriendlyByteBuf m_130130_(int v) { while ((v & ~0x7F) != 0) { writeByte(v & 0x7F | 0x80); v >>>= 7; } return writeByte(v); }
    public int m_130242_() {
        int v = 0, shift = 0; byte b;
        do { if (shift >= 35) throw new RuntimeException("VarInt too big"); b = readByte(); v |= (b & 0x7F) << shift; shift += 7; } while ((b & 0x80) != 0);
        return v;
    }
    /**
     * Writes a string of any length here, while vanilla's writeUtf caps the string at 32767
     * characters and throws an EncoderException when its length or UTF-8 byte count runs over.
     */
    public FriendlyByteBuf m_130070_(String s) { byte[] b = s.getBytes(StandardCharsets.UTF_8); m_130130_(b.length); return writeBytes(b); }
    public String m_130136_(int max) {
        int n = m_130242_();
        if (n > max * 3) throw new RuntimeException("The received encoded string buffer length is longer than maximum allowed (" + n + " > " + max * 3 + ")");
        String s = new String(readBytes(n), StandardCharsets.UTF_8);
        if (s.length() > max) throw new RuntimeException("The received string length is longer than maximum allowed (" + s.length() + " > " + max + ")");
        return s;
    }
    public String m_130277_() { return m_130136_(32767); }
    public FriendlyByteBuf m_130085_(ResourceLocation id) { return m_130070_(id.toString()); }
    public ResourceLocation m_130281_() { return new ResourceLocation(m_130136_(32767)); }
    public FriendlyByteBuf m_130064_(BlockPos pos) { return writeLong(pos.m_121878_()); }
    public BlockPos m_130135_() { return BlockPos.m_122022_(readLong()); }
    public FriendlyByteBuf m_130077_(UUID id) { writeLong(id.getMostSignificantBits()); return writeLong(id.getLeastSignificantBits()); }
    public UUID m_130259_() { return new UUID(readLong(), readLong()); }
    public FriendlyByteBuf m_130091_(long[] a) { m_130130_(a.length); for (long l : a) writeLong(l); return this; }
    public long[] m_130093_(long[] into, int max) {
        int n = m_130242_();
        if (n > max) throw new RuntimeException("LongArray with size " + n + " is bigger than allowed " + max);
        long[] a = into == null || into.length != n ? new long[n] : into;
        for (int i = 0; i < n; i++) a[i] = readLong();
        return a;
    }
    public long[] m_178381_() { return m_130093_(null, readableBytes() / 8); }
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        if (tag == null) return writeByte(0);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeByte(Tag.TAG_COMPOUND); out.writeUTF(""); tag.write(out);
            return writeBytes(bytes.toByteArray());
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
    /**
     * Reads a compound of any size, while vanilla's readNbt charges the read against a 2 MiB
     * NbtAccounter and fails once that is exceeded.
     */
    public CompoundTag m_130260_() {
        if (data[reader] == 0) { reader++; return null; }
        try {
            ByteArrayInputStream bytes = new ByteArrayInputStream(data, reader, writer - reader);
            DataInputStream in = new DataInputStream(bytes);
            byte type = in.readByte(); in.readUTF();
            Tag tag = Tag.read(type, in);
            reader = writer - bytes.available();
            if (tag instanceof CompoundTag c) return c;
            throw new RuntimeException("Expected a compound tag, got type " + type);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
