/*
 * Backs a treat bowl block with a nine-slot item list, an owner id, and a record of which players
 * took a treat on one day. insert tops up matching stacks before filling empty slots, with 64 per
 * stack at most. takeForPlayer hands out one treat through takeOne and records the player, so a
 * player gets at most one treat per day value. The served set belongs to servedDay and is reset
 * the first time a treat is given on a different day. On server levels, loading schedules a block
 * tick when VARIANT is 0.
 */
package com.beltalio.hauntedhallows.block.entity;

import com.beltalio.hauntedhallows.block.TreatBowlBlock;
import com.beltalio.hauntedhallows.festival.TreatRewards;
import com.beltalio.hauntedhallows.registry.ModBlockEntities;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Treat bowl: a nine-slot inventory, an owner, and the players already
 * served a treat on the current day.
 */
public final class TreatBowlBlockEntity extends BlockEntity {
	private final NonNullList<ItemStack> items = NonNullList.m_122780_(9, ItemStack.f_41583_);
	private final Set<UUID> servedPlayers = new HashSet<>();
	private UUID owner;
	/**
	 * Long.MIN_VALUE means no day is recorded yet, and loading falls back to the same value.
	 */
	private long servedDay = Long.MIN_VALUE;

	public TreatBowlBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.TREAT_BOWL.get(), pos, state);
	}

	@Override
	public void onLoad() {
		super.onLoad();
		// Only on server levels, only when the block is a TreatBowlBlock, and only for variant 0;
		// the tick is scheduled one tick ahead.
		if (f_58857_ instanceof ServerLevel sl
				&& m_58900_().m_60734_() instanceof TreatBowlBlock block
				&& m_58900_().m_61143_(TreatBowlBlock.VARIANT) == 0) {
			sl.m_186460_(f_58858_, block, 1);
		}
	}

	public UUID getOwner() {
		return owner;
	}

	public boolean isOwner(UUID player) {
		// Calling equals on player means an unset owner yields false; player itself must not be
		// null.
		return player.equals(owner);
	}

	public void setOwner(UUID value) {
		this.owner = value;
		m_6596_();
	}

	/** Total count of treat items held. */
	public int countTreats() {
		int n = 0;
		for (ItemStack s : items) {
			// Only stacks in the treats tag are counted. Other items that a loaded save may hold
			// are ignored.
			if (!s.m_41619_() && s.m_204117_(TreatRewards.TREATS)) {
				n += s.m_41613_();
			}
		}
		return n;
	}

	/** Insert up to {@code maxCount} treats from {@code offered}; returns accepted count. */
	public int insert(ItemStack offered, int maxCount) {
		if (offered.m_41619_() || !offered.m_204117_(TreatRewards.TREATS)) {
			return 0;
		}
		// Clamps to what is offered. For example, maxCount 10 with 4 offered moves at most 4, and
		// maxCount 0 returns 0 at once.
		int toMove = Math.min(maxCount, offered.m_41613_());
		if (toMove <= 0) {
			return 0;
		}
		int requested = toMove;
		for (ItemStack s : items) { // top up existing stacks
			if (!s.m_41619_() && ItemStack.m_150942_(s, offered)) {
				// Room is the smaller of 64 and the item's own limit, minus the current count;
				// Math.max keeps an overfull stack from giving a negative take. For example, 60
				// held plus 10 offered takes 4 here and leaves 6 for an empty slot.
				int space = Math.min(64, s.m_41741_()) - s.m_41613_();
				int take = Math.min(toMove, Math.max(0, space));
				s.m_41769_(take);
				toMove -= take;
				if (toMove == 0) {
					break;
				}
			}
		}
		for (int i = 0; toMove > 0 && i < items.size(); i++) { // then empty slots
			if (items.get(i).m_41619_()) {
				// Each empty slot gets at most one full stack. For example, 130 offered of a
				// 64-limit item fills 64, 64 and 2 across three slots.
				int take = Math.min(toMove, Math.min(64, offered.m_41741_()));
				items.set(i, offered.m_255036_(take));
				toMove -= take;
			}
		}
		// Whatever did not fit is not counted. If every slot is full, the result is 0 and nothing
		// is marked changed.
		int accepted = requested - toMove;
		if (accepted > 0) {
			m_6596_();
		}
		return accepted;
	}

	public boolean hasServed(UUID player, long day) {
		// A record from an earlier day never matches, so a new day serves everyone again even
		// before the set is cleared.
		return servedDay == day && servedPlayers.contains(player);
	}

	/** Dispenses one treat to a player and marks them served for the given day. */
	public ItemStack takeForPlayer(UUID player, long day) {
		if (hasServed(player, day)) {
			return ItemStack.f_41583_;
		}
		ItemStack out = takeOne();
		// An empty bowl leaves the player unmarked, so they can try again later the same day.
		if (!out.m_41619_()) {
			if (servedDay != day) { // a new day: the served list starts over
				servedPlayers.clear();
				servedDay = day;
			}
			servedPlayers.add(player);
			m_6596_();
		}
		return out;
	}

	public ItemStack takeOne() {
		for (int i = 0; i < items.size(); i++) {
			ItemStack s = items.get(i);
			if (!s.m_41619_() && s.m_204117_(TreatRewards.TREATS)) {
				ItemStack one = s.m_41620_(1);
				// A slot emptied by this take is reset to the shared empty stack.
				if (s.m_41619_()) {
					items.set(i, ItemStack.f_41583_);
				}
				m_6596_();
				return one;
			}
		}
		return ItemStack.f_41583_;
	}

	/** Removes and returns the first non-empty stack of any item. */
	public ItemStack withdrawStack() {
		for (int i = 0; i < items.size(); i++) {
			// Hands back the stored stack itself and empties its slot, whether or not it is a
			// treat.
			if (!items.get(i).m_41619_()) {
				ItemStack out = items.get(i);
				items.set(i, ItemStack.f_41583_);
				m_6596_();
				return out;
			}
		}
		return ItemStack.f_41583_;
	}

	public void dropContents(ServerLevel level) {
		Containers.m_19010_(level, f_58858_, items);
		// Cleared after dropping so the same items cannot be dropped or saved again.
		items.clear();
		m_6596_();
	}

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		ContainerHelper.m_18973_(tag, items);
		if (owner != null) {
			tag.m_128362_("Owner", owner);
		}
		// ServedDay is written even when it holds the sentinel, so a reload restores the day
		// together with its player list.
		tag.m_128356_("ServedDay", servedDay);
		ListTag served = new ListTag();
		for (UUID u : servedPlayers) {
			CompoundTag e = new CompoundTag();
			e.m_128362_("Player", u);
			served.add(e);
		}
		tag.m_128365_("ServedPlayers", served);
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		items.clear();
		ContainerHelper.m_18980_(tag, items);
		// Missing keys fall back to no owner and no served day, as for a new bowl.
		owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
		servedDay = tag.m_128441_("ServedDay") ? tag.m_128454_("ServedDay") : Long.MIN_VALUE;
		servedPlayers.clear();
		ListTag served = tag.m_128437_("ServedPlayers", 10);
		for (int i = 0; i < served.size(); i++) {
			CompoundTag e = served.m_128728_(i);
			// Entries without a Player id are skipped.
			if (e.m_128403_("Player")) {
				servedPlayers.add(e.m_128342_("Player"));
			}
		}
	}
}
