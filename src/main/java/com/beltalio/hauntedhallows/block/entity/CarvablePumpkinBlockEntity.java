/*
 * Stores a pumpkin's 16×16 carving as a bit set of four longs, 64 pixels per word. Pixel index
 * y*16+x sits in word index/64 at bit index%64. Every path that takes in outside data goes through
 * normalize, so the array always has exactly four words. Carvings move between the placed block
 * and its item through the BlockEntityTag sub-tag, and changes are pushed to clients with a block
 * update.
 */
package com.beltalio.hauntedhallows.block.entity;

import com.beltalio.hauntedhallows.registry.ModBlockEntities;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/** The 16×16 carving of a placed pumpkin (block-entity sync + ItemStack persistence). */
public final class CarvablePumpkinBlockEntity extends BlockEntity {
    /** The face is a 16×16 grid. */
    public static final int GRID_SIZE = 16;
    /**
     * 16 × 16 gives 256 pixels, so WORD_COUNT is 256 / 64 = 4.
     */
    public static final int PIXEL_COUNT = GRID_SIZE * GRID_SIZE;

    /** One bit per pixel, packed into longs. */
    public static final int WORD_COUNT = PIXEL_COUNT / Long.SIZE;

    public static final String TAG_CARVING = "Carving";
    public static final String BLOCK_ENTITY_TAG = "BlockEntityTag";

    /**
     * Never reassigned; new carvings are copied into this array.
     */
    private final long[] carving = new long[WORD_COUNT];

    public CarvablePumpkinBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CARVABLE_PUMPKIN.get(), pos, state);
    }

    /**
     * Returns a copy, so callers cannot change the carving without going through setCarving.
     */
    public long[] getCarving() {
        return carving.clone();
    }

    /** The carved pixels of this pumpkin's face, 16×16, index = y * 16 + x. */
    public boolean isCarved(int x, int y) {
        if (x < 0 || x >= GRID_SIZE || y < 0 || y >= GRID_SIZE) {
            return false;
        }
        // For x = 3 and y = 5 the pixel is 83, which is bit 19 of word 1.
        int pixel = y * GRID_SIZE + x;
        return (carving[pixel / Long.SIZE] & 1L << (pixel % Long.SIZE)) != 0L;
    }

    public boolean hasCarving() {
        for (long word : carving) {
            if (word != 0L) {
                return true;
            }
        }

        return false;
    }

    /**
     * Replaces the whole carving. Sends a block update only when something actually changed.
     */
    public void setCarving(long[] newCarving) {
        // A null or wrong-length input is padded or cut to four words first. An equal result
        // returns early, so no update is sent.
        long[] normalized = normalize(newCarving);
        if (Arrays.equals(carving, normalized)) {
            return;
        }

        System.arraycopy(normalized, 0, carving, 0, WORD_COUNT);
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
        }
    }

    /** Stamps the carving onto the item's block entity tag. */
    public void writeToItem(ItemStack stack) {
        // An uncarved pumpkin leaves the stack alone, so blank items get no carving tag.
        if (!hasCarving()) {
            return;
        }

        stack.m_41698_(BLOCK_ENTITY_TAG).m_128388_(TAG_CARVING, carving);
    }

    public static long[] getCarvingFromItem(ItemStack stack) {
        // A stack without the sub-tag yields an all-zero carving; a sub-tag without Carving gives
        // an empty array that normalize pads.
        CompoundTag blockEntityTag = stack.m_41737_(BLOCK_ENTITY_TAG);

        if (blockEntityTag == null) {
            return new long[WORD_COUNT];
        }

        return normalize(blockEntityTag.m_128467_(TAG_CARVING));
    }

    /**
     * Counts set bits after normalizing, so a null array gives 0.
     */
    public static int countCarvedPixels(long[] carving) {
        int count = 0;

        for (long word : normalize(carving)) {
            count += Long.bitCount(word);
        }

        return count;
    }

    /** Copies into an array of exactly WORD_COUNT longs, padding with zeros or truncating. */
    public static long[] normalize(long[] source) {
        // A six-word source keeps its first four words; a two-word source is padded with two zero
        // words.
        long[] normalized = new long[WORD_COUNT];

        if (source != null) {
            System.arraycopy(source, 0, normalized, 0, Math.min(source.length, WORD_COUNT));
        }

        return normalized;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128388_(TAG_CARVING, carving);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Copies into the existing array, so a missing Carving key loads as an uncarved face.
        System.arraycopy(normalize(tag.m_128467_(TAG_CARVING)), 0, carving, 0, WORD_COUNT);
    }

    @Override
    public CompoundTag m_5995_() {
        // Sends clients the same carving data that is saved.
        return m_187482_();
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
