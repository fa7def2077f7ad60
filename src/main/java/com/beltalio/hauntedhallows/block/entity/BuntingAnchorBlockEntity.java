/*
 * Keeps up to two bunting connections per anchor, one for each boolean side, and keeps each one
 * consistent with a mirrored record in the partner anchor. connectPair writes both records at
 * once. isPartner checks that the two records still agree on ids, positions, sides and which one
 * is first. serverTick repeats that check every 20 game ticks and drops a record when its partner
 * is missing or mismatched, or when consume on the BuntingLinks ledger returns true for its link
 * id. disconnect clears both ends when the partner is loaded; when it is not, it records the break
 * in the ledger so the partner can drop its end later. Anchor id, owner and links are saved to
 * tags and sent to clients.
 */
package com.beltalio.hauntedhallows.block.entity;

import com.beltalio.hauntedhallows.block.BuntingAnchorBlock;
import com.beltalio.hauntedhallows.decoration.BuntingDesigns;
import com.beltalio.hauntedhallows.decoration.BuntingLinks;
import com.beltalio.hauntedhallows.registry.ModBunting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Server-side bunting endpoint. Each anchor can hold two independent connections. */
public final class BuntingAnchorBlockEntity extends BlockEntity {
	/** @param first the anchor's opinion; partner records must disagree on which side is first */
	public record Connection(
			UUID id,
			UUID partnerId,
			BlockPos partner,
			Direction partnerFacing,
			boolean partnerRight,
			boolean first,
			List<ResourceLocation> designs) {
		/**
		 * Stores the partner position through m_7949_ and copies the design list, so a null
		 * partner or null design list fails here rather than later.
		 */
		public Connection {
			partner = partner.m_7949_();
			// Freeze the design list so shared connections cannot mutate between sides.
			designs = List.copyOf(designs);
		}
	}

	// Persisted identity of this anchor; partners record it to verify each other.
	private UUID anchorId = UUID.randomUUID();
	/**
	 * Boolean keys mean the map can hold at most two entries, false and true, which hasFreeSide
	 * relies on.
	 */
	private final Map<Boolean, Connection> links = new HashMap<>();
	/**
	 * Null means no owner, and canUse then lets any player in.
	 */
	private UUID owner;

	public BuntingAnchorBlockEntity(BlockPos pos, BlockState state) {
		super(ModBunting.ANCHOR_ENTITY.get(), pos, state);
	}

	public UUID anchorId() { return anchorId; }
	/**
	 * Read from the current block state on each call, so it follows any change to the FACING
	 * property.
	 */
	public Direction facing() { return m_58900_().m_61143_(BuntingAnchorBlock.FACING); }

	public Connection connection(boolean side) {
		return links.get(side);
	}

	public boolean free(boolean side) { return !links.containsKey(side); }

	public boolean hasFreeSide() { return links.size() < 2; }

	/**
	 * Returns the other side without checking it, so it can name an occupied side when both are
	 * taken; check hasFreeSide first.
	 */
	public boolean freeSide(boolean preferredRight) {
		return free(preferredRight) ? preferredRight : !preferredRight;
	}

	/**
	 * Matches the partner's anchor id, not its position; false when there are no links.
	 */
	public boolean connectedTo(UUID partner) {
		return links.values().stream().anyMatch(link -> link.partnerId.equals(partner));
	}

	/**
	 * Allowed for an unowned anchor, for the owner's UUID, or for a player who passes the level-2
	 * permission check.
	 */
	public boolean canUse(Player player) {
		return owner == null || owner.equals(player.m_20148_()) || player.m_20310_(2);
	}

	public void setOwner(UUID owner) { this.owner = owner; sync(); }

	/**
	 * Returns false and changes neither anchor if the two are the same entity or position, either
	 * requested side is taken, or the anchors are already linked in either direction.
	 */
	public static boolean connectPair(
			BuntingAnchorBlockEntity first, boolean firstSide,
			BuntingAnchorBlockEntity second, boolean secondSide,
			UUID id, List<ResourceLocation> designs) {
		// Refuse self-links, occupied sides and anchors that are already paired with each other.
		if (first == second || first.f_58858_.equals(second.f_58858_)
				|| !first.free(firstSide) || !second.free(secondSide)
				|| first.connectedTo(second.anchorId) || second.connectedTo(first.anchorId)) return false;

		// Both records share the link id and design list. Each stores the other anchor's side:
		// with firstSide true and secondSide false, first's true slot gets partnerRight false, and
		// second's false slot gets partnerRight true.
		first.links.put(firstSide, new Connection(
				id, second.anchorId, second.f_58858_, second.facing(), secondSide, true,
				designs));
		second.links.put(secondSide, new Connection(
				id, first.anchorId, first.f_58858_, first.facing(), firstSide, false,
				designs));
		// Both anchors sync because each one changed its own state.
		first.sync();
		second.sync();
		return true;
	}

	/**
	 * Looks up the record on the other anchor's side that this record names. Returns false unless
	 * both records exist and point at each other by id, anchor id, position and side. Exactly one
	 * of them may carry first set.
	 */
	public boolean isPartner(boolean side, BuntingAnchorBlockEntity other) {
		var expected = connection(side);
		if (expected == null) return false;
		var actual = other.connection(expected.partnerRight);
		return actual != null
				&& expected.id.equals(actual.id)
				&& expected.partnerId.equals(other.anchorId)
				&& actual.partnerId.equals(anchorId)
				&& expected.partner.equals(other.f_58858_)
				&& actual.partner.equals(f_58858_)
				&& actual.partnerRight == side
				// Exactly one of the two records is marked first.
				&& expected.first != actual.first;
	}

	/** Breaks both connections of this anchor. */
	public void disconnect() { disconnect(false); disconnect(true); }

	/**
	 * On the server there are four cases. A consumed ledger entry means the partner already broke
	 * the link, so only the local record goes. An unloaded partner gets the break recorded for
	 * later. A loaded, verified partner is cleared directly. A loaded partner that fails the check
	 * is left untouched. On a client only the local record is removed.
	 */
	public void disconnect(boolean side) {
		Connection connection = connection(side);
		if (connection == null) return;
		if (f_58857_ instanceof ServerLevel server) {
			var ledger = BuntingLinks.get(server);
			if (ledger.consume(connection.id)) {
				// The link was already marked broken; remove only local state.
			} else if (!f_58857_.m_46805_(connection.partner)) {
				ledger.markBroken(connection.id);
			} else if (f_58857_.m_7702_(connection.partner) instanceof BuntingAnchorBlockEntity other
					&& isPartner(side, other)) {
				other.clearLink(connection.partnerRight);
			}
		}
		// Always runs last, so the local record goes away whichever branch ran.
		clearLink(side);
	}

	private void clearLink(boolean side) {
		// Syncs only when a record was actually removed, so clearing an empty side sends nothing.
		if (links.remove(side) != null) sync();
	}

	/**
	 * Marks the entity for saving. On the server it also sends a block update with flag 2 so
	 * clients receive the new data.
	 */
	private void sync() {
		m_6596_();
		if (f_58857_ != null && !f_58857_.f_46443_) {
			f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
		}
	}

	/**
	 * Returns early unless the game time is a multiple of 20, so links are checked once a second.
	 */
	public static void serverTick(
			Level level, BlockPos position, BlockState state, BuntingAnchorBlockEntity anchor) {
		if (level.m_46467_() % 20L != 0L) return;

		for (var side : new boolean[] {false, true}) {
			var connection = anchor.connection(side);
			if (connection == null) continue;
			// A consumed ledger entry means the partner disconnected while this anchor could not
			// be reached, so this side is dropped.
			if (level instanceof ServerLevel server && BuntingLinks.get(server).consume(connection.id)) {
				anchor.clearLink(side);
			} else if (!level.m_46805_(connection.partner)) {
				// Unloaded partners are left alone.
			} else if (!(level.m_7702_(connection.partner) instanceof BuntingAnchorBlockEntity other)
					|| !anchor.isPartner(side, other)) {
				anchor.clearLink(side);
			}
		}
	}

	/**
	 * Writes one compound per occupied side under Links. The partner position is packed into a
	 * long and the facing is stored by name.
	 */
	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		tag.m_128362_("AnchorId", anchorId);
		if (owner != null) tag.m_128362_("Owner", owner);
		ListTag connections = new ListTag();
		for (var side : new boolean[] {false, true}) {
			var connection = connection(side);
			if (connection == null) continue;
			CompoundTag saved = new CompoundTag();
			saved.m_128379_("Right", side);
			saved.m_128379_("PartnerRight", connection.partnerRight);
			saved.m_128362_("LinkId", connection.id);
			saved.m_128362_("PartnerId", connection.partnerId);
			saved.m_128356_("Partner", connection.partner.m_121878_());
			saved.m_128359_("PartnerFacing", connection.partnerFacing.m_122433_());
			saved.m_128379_("First", connection.first);
			ListTag designs = new ListTag();
			for (var design : connection.designs) designs.add(StringTag.m_129297_(design.toString()));
			saved.m_128365_("Designs", designs);
			connections.add(saved);
		}
		tag.m_128365_("Links", connections);
	}

	/**
	 * A tag without AnchorId keeps the current id. Owner is reset to null when absent, and links
	 * are cleared first so a reload replaces state rather than merging into it.
	 */
	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		if (tag.m_128403_("AnchorId")) anchorId = tag.m_128342_("AnchorId");
		owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
		links.clear();
		// List type 9 holds compounds of type 10; at most two are read, one per side.
		if (tag.m_128425_("Links", 9)) {
			ListTag connections = tag.m_128437_("Links", 10);
			for (int i = 0; i < Math.min(2, connections.size()); i++) {
				CompoundTag saved = connections.m_128728_(i);
				readLink(saved, saved.m_128471_("Right"), saved.m_128471_("PartnerRight"));
			}
		} else {
			// Single-link format stored directly in the top-level tag.
			boolean side = tag.m_128471_("First");
			readLink(tag, side, !side);
		}
	}

	/**
	 * Skips the link if the side is already taken, either UUID is missing, or Partner is not a
	 * long (type 4).
	 */
	private void readLink(CompoundTag tag, boolean side, boolean partnerSide) {
		if (!free(side) || !tag.m_128403_("LinkId") || !tag.m_128403_("PartnerId")
				|| !tag.m_128425_("Partner", 4)) return;
		BlockPos partner = BlockPos.m_122022_(tag.m_128454_("Partner"));
		var partnerFacing = Direction.m_122402_(tag.m_128461_("PartnerFacing"));
		UUID partnerId = tag.m_128342_("PartnerId");
		// Rejects an unknown or non-horizontal facing, a partner at this position, a duplicate
		// partner id, or squared distance above 324. A partner 18 blocks away on one axis gives
		// 324 and is kept; 19 gives 361 and is dropped.
		if (partnerFacing == null || !partnerFacing.m_122434_().m_122479_()
				|| partner.equals(f_58858_) || partner.m_123331_(f_58858_) > 18 * 18
				|| connectedTo(partnerId)) return;
		List<ResourceLocation> designs = new ArrayList<>();
		var saved = tag.m_128437_("Designs", 8);
		// Reads at most 16 design strings; any that fail BuntingDesigns.valid are replaced by
		// FALLBACK rather than dropped.
		for (int i = 0; i < Math.min(16, saved.size()); i++) {
			var id = ResourceLocation.m_135820_(saved.m_128778_(i));
			designs.add(BuntingDesigns.valid(id) ? id : BuntingDesigns.FALLBACK);
		}

		links.put(side, new Connection(
				tag.m_128342_("LinkId"), partnerId, partner, partnerFacing,
				partnerSide, tag.m_128471_("First"), designs));
	}

	/**
	 * Sends clients the same fields as the saved tag, including owner and links.
	 */
	@Override
	public CompoundTag m_5995_() { return m_187482_(); }

	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}

	/**
	 * Delegates to getUpdatePacket so both names return the same packet.
	 */
	@Override
	public Packet<ClientGamePacketListener> m_58483_() {
		return getUpdatePacket();
	}
}
