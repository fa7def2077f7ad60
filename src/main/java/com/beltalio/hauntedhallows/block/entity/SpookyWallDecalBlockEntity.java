/*
 * Stores which wall decal design a decal block shows, plus a flag telling whether one has been
 * picked. On load, a server-side entity without a chosen design picks a random one from
 * WallDecalDesigns and sends the change to clients. setDesign replaces it only with a member of
 * WallDecalDesigns.all(). The design is saved only once chosen, and a loaded name counts as chosen
 * only if WallDecalDesigns accepts it.
 */
package com.beltalio.hauntedhallows.block.entity;

import com.beltalio.hauntedhallows.decoration.WallDecalDesigns;
import com.beltalio.hauntedhallows.registry.ModDecorations;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class SpookyWallDecalBlockEntity extends BlockEntity {
	private ResourceLocation design = WallDecalDesigns.FALLBACK;
	/**
	 * False until a design is picked or a valid one is loaded. While false, chooseDesignIfNeeded
	 * may still replace the fallback.
	 */
	private boolean chosen;

	public SpookyWallDecalBlockEntity(BlockPos pos, BlockState state) {
		super(ModDecorations.SPOOKY_WALL_DECAL_ENTITY.get(), pos, state);
	}

	public ResourceLocation getDesign() {
		return design;
	}

	public void setDesign(ResourceLocation selected) {
		// Calls on the client, on an unplaced entity, or with an unknown design are ignored,
		// leaving the current design as it is.
		if (f_58857_ != null && !f_58857_.f_46443_ && WallDecalDesigns.all().contains(selected)) {
			design = selected;
			chosen = true;
			m_6596_();
			f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
		}
	}

	public void chooseDesignIfNeeded() {
		if (!chosen && f_58857_ != null && !f_58857_.f_46443_) {
			// Draws from the level's random source, so the pick is made once on the server and
			// reaches clients through the update below.
			design = WallDecalDesigns.random(f_58857_.f_46441_);
			chosen = true;
			m_6596_();
			f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
		}
	}

	@Override
	public void onLoad() {
		super.onLoad();
		chooseDesignIfNeeded();
	}

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		// An unchosen design writes no Design key, so after a reload the flag stays false and a
		// new random pick follows.
		if (chosen) {
			tag.m_128359_("Design", design.toString());
		}
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		ResourceLocation loaded = ResourceLocation.m_135820_(tag.m_128461_("Design"));
		// Only a name WallDecalDesigns accepts marks the design chosen. Anything else reverts to
		// the fallback, and onLoad then picks again.
		chosen = WallDecalDesigns.isValid(loaded);
		design = chosen ? loaded : WallDecalDesigns.FALLBACK;
	}

	@Override
	public CompoundTag m_5995_() {
		return m_187482_();
	}

	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}

	@Override
	public Packet<ClientGamePacketListener> m_58483_() {
		return getUpdatePacket();
	}
}
