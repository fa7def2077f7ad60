/*
 * Keeps up to four armor pieces for a scarecrow decoration block, one per armor slot index.
 * swapArmor exchanges one slot at a time and, on the server, pushes the new state to clients.
 * dropArmor empties every slot into the world, but only on the server. Saving writes the list only
 * when some slot is filled, and loading clears it first so slots absent from the tag come back
 * empty.
 */
package com.beltalio.hauntedhallows.block.entity;

import com.beltalio.hauntedhallows.registry.ModDecorations;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class ScarecrowDecorationBlockEntity extends BlockEntity {
	/**
	 * Fixed at four entries. Non-armor slots never index into it, because getArmor and swapArmor
	 * check the slot type first.
	 */
	private final NonNullList<ItemStack> armor = NonNullList.m_122780_(4, ItemStack.f_41583_);

	public ScarecrowDecorationBlockEntity(BlockPos pos, BlockState state) {
		super(ModDecorations.SCARECROW_DECORATION_ENTITY.get(), pos, state);
	}

	public ItemStack getArmor(EquipmentSlot slot) {
		return slot.m_20743_() == EquipmentSlot.Type.ARMOR ? armor.get(slot.m_20749_()) : ItemStack.f_41583_;
	}

	public boolean hasArmor() {
		return armor.stream().anyMatch(stack -> !stack.m_41619_());
	}

	public ItemStack swapArmor(EquipmentSlot slot, ItemStack replacement) {
		if (slot.m_20743_() != EquipmentSlot.Type.ARMOR) {
			return ItemStack.f_41583_;
		}
		// The replacement is stored at a count of one. The slot's previous content is returned,
		// which may be an empty stack.
		ItemStack previous = armor.set(slot.m_20749_(), replacement.m_255036_(1));
		changedAndSync();
		return previous;
	}

	public void dropArmor() {
		// Client-side or unplaced entities return at once, so items are spawned only by the
		// server.
		if (f_58857_ == null || f_58857_.f_46443_) {
			return;
		}
		for (int i = 0; i < armor.size(); i++) {
			// Each slot is emptied before its stack is spawned, so a second call drops nothing.
			ItemStack stack = armor.set(i, ItemStack.f_41583_);
			if (!stack.m_41619_()) {
				Containers.m_18992_(f_58857_, f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5, stack);
			}
		}
		m_6596_();
	}

	private void changedAndSync() {
		m_6596_();
		// The same state is passed as old and new because only this entity's data changed, not the
		// block.
		if (f_58857_ != null && !f_58857_.f_46443_) {
			BlockState state = m_58900_();
			f_58857_.m_7260_(f_58858_, state, state, 2);
		}
	}

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		// With all four slots empty nothing is written. Loading still clears the list, so the
		// scarecrow comes back bare.
		if (hasArmor()) {
			ContainerHelper.m_18973_(tag, armor);
		}
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		armor.clear();
		ContainerHelper.m_18980_(tag, armor);
	}

	public AABB getRenderBoundingBox() {
		return new AABB(m_58899_()).m_82363_(0.0D, 2.0D, 0.0D).m_82377_(1.0D, 0.125D, 1.0D);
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
