// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.BlockEntity: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Holds position, state, level and Forge's ForgeData tag for saving and loading; unlike Forge, no
 * capability data is written or read.
 */
public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    public Level f_58857_;
    public final BlockPos f_58858_;
    private BlockState blockState;
    private boolean removed;
    private CompoundTag customData;
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; f_58858_ = pos.m_7949_(); blockState = state; }
    public BlockEntityType<?> m_58903_() { return type; }
    public Level m_58904_() { return f_58857_; }
    public void m_142339_(Level level) { f_58857_ = level; }
    public BlockPos m_58899_() { return f_58858_; }
    public BlockState m_58900_() { return blockState; }
    public void m_155250_(BlockState state) { blockState = state; }
    public boolean m_58901_() { return removed; }
    public void m_7651_() { removed = true; }
    /**
     * Empty in this stub; the game's version marks the chunk for saving and updates comparators
     * beside the block.
     */
    public void m_6596_() {}
    public CompoundTag getPersistentData() { return customData == null ? customData = new CompoundTag() : customData; }
    public void m_142466_(CompoundTag tag) { if (tag.m_128425_("ForgeData", 10)) customData = tag.m_128469_("ForgeData"); }
    protected void m_183515_(CompoundTag tag) { if (customData != null) tag.m_128365_("ForgeData", customData.m_6426_()); }
    public final CompoundTag m_187482_() { CompoundTag tag = new CompoundTag(); m_183515_(tag); return tag; }
    public Packet<ClientGamePacketListener> m_58483_() { return null; }
    public CompoundTag m_5995_() { return new CompoundTag(); }
    public void onLoad() {}
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) { CompoundTag tag = packet.m_131708_(); if (tag != null) m_142466_(tag); }
    public void handleUpdateTag(CompoundTag tag) { m_142466_(tag); }
    public AABB getRenderBoundingBox() { return new AABB(f_58858_).m_82400_(1); }
    public void requestModelDataUpdate() {}
}
