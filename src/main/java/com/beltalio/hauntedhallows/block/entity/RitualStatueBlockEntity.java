/*
 * Holds one copied book stack and keeps the block's ACTIVE property equal to whether that stack is
 * non-empty. setBook and takeBook both route through refresh, which marks the entity, rewrites the
 * block state and sends a block update. The book is saved under "Book" only when present, and a
 * missing or malformed entry loads as empty.
 */
package com.beltalio.hauntedhallows.block.entity;

import com.beltalio.hauntedhallows.block.RitualStatueBlock;
import com.beltalio.hauntedhallows.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Holds one book item; the block's ACTIVE state mirrors whether a book is present. */
public class RitualStatueBlockEntity extends BlockEntity {
    private ItemStack book = ItemStack.f_41583_;

    public RitualStatueBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RITUAL_STATUE.get(), pos, state);
    }

    /**
     * Returns the stored stack itself, so changing it changes the held book.
     */
    public ItemStack getBook() {
        return book;
    }

    public void setBook(ItemStack stack) {
        // Stores a copy, so later changes to the caller's stack do not reach the statue.
        book = stack.m_41777_();
        refresh();
    }

    /**
     * Hands back the held stack and leaves the statue empty; an empty statue returns the empty
     * stack.
     */
    public ItemStack takeBook() {
        ItemStack removed = book;
        book = ItemStack.f_41583_;
        refresh();
        return removed;
    }

    private void refresh() {
        m_6596_();

        // Rewrites the state only while the block at this position is still the statue's block
        // type, since other blocks may lack the ACTIVE property.
        if (f_58857_ != null && f_58857_.m_8055_(f_58858_).m_60713_(m_58900_().m_60734_())) {
            BlockState state = m_58900_();
            f_58857_.m_7731_(
                    f_58858_,
                    state.m_61124_(RitualStatueBlock.ACTIVE, !book.m_41619_()),
                    3);
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // An empty book writes no entry, which loading reads as empty.
        if (!book.m_41619_()) tag.m_128365_("Book", book.m_41739_(new CompoundTag()));
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // The entry is read only if it is a compound (type 10); otherwise the statue loads with no
        // book.
        book = tag.m_128425_("Book", 10) ? ItemStack.m_41712_(tag.m_128469_("Book")) : ItemStack.f_41583_;
    }

    @Override
    public CompoundTag m_5995_() {
        return m_187482_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
