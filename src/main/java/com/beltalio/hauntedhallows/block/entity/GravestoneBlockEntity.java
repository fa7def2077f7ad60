/*
 * Holds a gravestone's two epitaph lines, text colour and glow flag. Each setter marks the entity
 * for saving and sends a block update. Lines are cleaned and clamped on every set and every load.
 * The same four keys are written to the saved tag and to an item's BlockEntityTag, so an
 * inscription survives breaking and placing.
 */
package com.beltalio.hauntedhallows.block.entity;

import com.beltalio.hauntedhallows.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * A standalone gravestone's inscription — a two-line, 18-character epitaph — with its text colour
 * and glow.
 */
public class GravestoneBlockEntity extends BlockEntity {
    /** Maximum number of characters per line. */
    public static final int MAX_LINE_LENGTH = 18;

    private static final String ITEM_TAG = "BlockEntityTag";

    /**
     * Empty lines, black text and no glow are the defaults, and writeToItem treats this state as
     * blank.
     */
    private String firstLine = "";
    private String secondLine = "";
    private DyeColor textColor = DyeColor.BLACK;
    private boolean glowingText;

    public DyeColor getTextColor() {
        return textColor;
    }

    public boolean isGlowingText() {
        return glowingText;
    }

    /**
     * Returns false and sends nothing when the colour is unchanged.
     */
    public boolean setTextColor(DyeColor color) {
        if (textColor == color) {
            return false;
        }

        textColor = color;
        syncAppearance();
        return true;
    }

    public boolean setGlowingText(boolean glowing) {
        if (glowingText == glowing) {
            return false;
        }

        glowingText = glowing;
        syncAppearance();
        return true;
    }

    /**
     * Block update flag 2 goes out only on the server.
     */
    private void syncAppearance() {
        m_6596_();

        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
        }
    }

    public GravestoneBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.GRAVESTONE.get(), pos, state);
    }

    public String getFirstLine() {
        return firstLine;
    }

    public String getSecondLine() {
        return secondLine;
    }

    /**
     * Unlike the appearance setters, this always marks the entity and sends an update, even when
     * the cleaned text is unchanged.
     */
    public void setInscription(String first, String second) {
        firstLine = clean(first);
        secondLine = clean(second);
        m_6596_();

        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
        }
    }

    /** Replaces line breaks and formatting codes with spaces and clamps to MAX_LINE_LENGTH. */
    private static String clean(String text) {
        if (text == null) {
            return "";
        }

        // Line breaks and § become spaces before clamping. "Rest\nin peace" becomes "Rest in
        // peace", and a 20-character line keeps its first 18 characters.
        String cleaned = text.replace('\n', ' ').replace('\r', ' ').replace('§', ' ');
        return cleaned.substring(0, Math.min(cleaned.length(), MAX_LINE_LENGTH));
    }

    public void writeToItem(ItemStack stack) {
        // A gravestone still at defaults writes nothing, so blank items stay tagless.
        if (firstLine.isEmpty() && secondLine.isEmpty()
                && textColor == DyeColor.BLACK && !glowingText) {
            return;
        }

        CompoundTag tag = stack.m_41698_(ITEM_TAG);
        tag.m_128359_("FirstLine", firstLine);
        tag.m_128359_("SecondLine", secondLine);
        tag.m_128405_("TextColor", textColor.m_41060_());
        tag.m_128379_("GlowingText", glowingText);
    }

    /**
     * A stack without the sub-tag changes nothing. Otherwise colour and glow are set and synced
     * first, then setInscription cleans the lines and sends a second update.
     */
    public void readFromItem(ItemStack stack) {
        CompoundTag tag = stack.m_41737_(ITEM_TAG);
        if (tag != null) {
            textColor = DyeColor.m_41053_(tag.m_128451_("TextColor"));
            glowingText = tag.m_128471_("GlowingText");
            syncAppearance();
            setInscription(tag.m_128461_("FirstLine"), tag.m_128461_("SecondLine"));
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128359_("FirstLine", firstLine);
        tag.m_128359_("SecondLine", secondLine);
        tag.m_128405_("TextColor", textColor.m_41060_());
        tag.m_128379_("GlowingText", glowingText);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Lines are cleaned again on load, so over-long saved text is clamped to 18 characters.
        firstLine = clean(tag.m_128461_("FirstLine"));
        secondLine = clean(tag.m_128461_("SecondLine"));
        textColor = DyeColor.m_41053_(tag.m_128451_("TextColor"));
        glowingText = tag.m_128471_("GlowingText");
    }

    @Override
    public CompoundTag m_5995_() {
        return m_187482_();
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
