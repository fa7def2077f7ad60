/*
 * Stores, per level, the treat trade offers each player has been given and which of them they have
 * claimed, for one night at a time. offers builds or reuses a player's three offers for a doorbell
 * and its resident, and both hasClaimed and claim check against the same records. A change of
 * night number, detected inside offers, clears every player's records. All offers are normalized
 * to exactly three single-item slots, and the whole structure is written to and rebuilt from tags
 * by m_7176_ and load.
 */
package com.beltalio.hauntedhallows.festival;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-level record of each player's treat trade offers and claims for the current night.  Offers are
 * kept both by doorbell position and by resident villager.
 */
public final class TreatTradeData extends SavedData {
    /**
     * Name under which get stores and finds this record in the level's saved data.
     */
    private static final String NAME = "hauntedhallows_treat_trades";

    /**
     * Night the stored records belong to; Long.MIN_VALUE means no night yet, so the first offers
     * call always resets.
     */
    private long night = Long.MIN_VALUE;
    private final Map<UUID, PlayerNight> players = new HashMap<>();

    private static final class PlayerNight {
        // Offers by doorbell position and by resident, plus what has already been claimed.
        final Map<Long, List<ItemStack>> houses = new HashMap<>();
        /**
         * A list stored here is the same object stored under the bell in houses, until the data is
         * saved and loaded again.
         */
        final Map<UUID, List<ItemStack>> residents = new HashMap<>();
        final Set<Long> claimedHouses = new HashSet<>();
        final Set<UUID> claimedResidents = new HashSet<>();
    }

    /**
     * Returns the existing record for this level, or builds one with load or the no-argument
     * constructor, always under NAME.
     */
    public static TreatTradeData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
                TreatTradeData::load, TreatTradeData::new, NAME);
    }

    /**
     * floorDiv groups level time into 24,000-tick nights. For example 47,999 gives 1 and 48,000
     * gives 2, and negative times still round down rather than toward zero.
     */
    public static long night(ServerLevel level) {
        return Math.floorDiv(level.m_46468_(), 24_000L);
    }

    /**
     * Always returns a fresh list of exactly three entries. Missing or empty slots become the
     * empty stack and every other slot is a one-item copy, so a two-item source yields [a, b,
     * empty].
     */
    private static List<ItemStack> copyOffers(List<ItemStack> source) {
        List<ItemStack> result = new ArrayList<>(3);
        for (int i = 0; i < 3; i++) {
            ItemStack item = i < source.size() ? source.get(i) : ItemStack.f_41583_;
            result.add(item.m_41619_() ? ItemStack.f_41583_ : item.m_255036_(1));
        }
        return result;
    }

    /** Returns the player's offers for this house, reusing the resident's earlier offers or generating new ones. */
    public List<ItemStack> offers(long currentNight, UUID player, BlockPos bell, UUID resident,
            Supplier<List<ItemStack>> generator) {
        // A new night discards every player's offers and claims before anything is looked up.
        if (night != currentNight) {
            night = currentNight;
            players.clear();
            m_77762_();
        }
        PlayerNight data = players.computeIfAbsent(player, uuid -> new PlayerNight());
        // Houses are keyed by the bell position packed into a long, which is the same key that
        // claim and hasClaimed use.
        List<ItemStack> offers = data.houses.get(bell.m_121878_());
        if (offers == null) {
            // If the player visits a new bell for a resident already seen tonight, that resident's
            // earlier offers are reused, so moving house doesn't reroll them.
            offers = data.residents.get(resident);
            // The generator may throw; in that case nothing is stored for this bell, though a
            // night reset above has already happened.
            if (offers == null) offers = copyOffers(generator.get());
            data.houses.put(bell.m_121878_(), offers);
            m_77762_();
        }
        // This also links a resident seen for the first time to offers that already exist at this
        // bell.
        if (!data.residents.containsKey(resident)) {
            data.residents.put(resident, offers);
            m_77762_();
        }
        // A copy is returned so callers can't change the stored lists.
        return copyOffers(offers);
    }

    public boolean hasClaimed(long currentNight, UUID player, BlockPos bell, UUID resident) {
        // Claims from an earlier night never count.
        if (night != currentNight) return false;
        PlayerNight data = players.get(player);
        // Claiming at either the bell or the resident blocks the other, so one resident can't be
        // claimed twice through two bells.
        return data != null && (data.claimedHouses.contains(bell.m_121878_())
                || (resident != null && data.claimedResidents.contains(resident)));
    }

    /**
     * Every rejection returns the empty stack: a wrong night, a choice outside 0–2, an earlier
     * claim, no offers stored for this bell, or an empty chosen slot.
     */
    public ItemStack claim(long currentNight, UUID player, BlockPos bell, UUID resident, int choice) {
        if (night != currentNight || choice < 0 || choice >= 3
                || hasClaimed(currentNight, player, bell, resident)) return ItemStack.f_41583_;
        PlayerNight data = players.get(player);
        if (data == null) return ItemStack.f_41583_;
        List<ItemStack> offers = data.houses.get(bell.m_121878_());
        if (offers == null || offers.get(choice).m_41619_()) return ItemStack.f_41583_;
        // The bell and the resident are both marked, matching the two checks in hasClaimed.
        data.claimedHouses.add(bell.m_121878_());
        data.claimedResidents.add(resident);
        m_77762_();
        return offers.get(choice).m_255036_(1);
    }

    private static ListTag saveOffers(List<ItemStack> items) {
        ListTag list = new ListTag();
        for (ItemStack item : items) list.add(item.m_41739_(new CompoundTag()));
        return list;
    }

    private static List<ItemStack> readOffers(CompoundTag entry) {
        // Tag type 10 selects compound entries only, and at most the first three are read.
        // copyOffers pads shorter lists with empty slots.
        ListTag list = entry.m_128437_("Offers", 10);
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < Math.min(3, list.size()); i++) {
            items.add(ItemStack.m_41712_(list.m_128728_(i)));
        }
        return copyOffers(items);
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Written as a long tag, which load reads back with type 4.
        tag.m_128356_("Night", night);
        ListTag list = new ListTag();

        players.forEach((player, data) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128362_("Player", player);

            ListTag houses = new ListTag();
            data.houses.forEach((bell, offers) -> {
                CompoundTag house = new CompoundTag();
                house.m_128356_("Bell", bell);
                house.m_128365_("Offers", saveOffers(offers));
                houses.add(house);
            });
            entry.m_128365_("Houses", houses);

            ListTag residents = new ListTag();
            data.residents.forEach((resident, offers) -> {
                CompoundTag row = new CompoundTag();
                row.m_128362_("Resident", resident);
                row.m_128365_("Offers", saveOffers(offers));
                residents.add(row);
            });
            entry.m_128365_("Residents", residents);

            // Claimed bells are stored as a long array of packed positions.
            entry.m_128388_("ClaimedHouses", data.claimedHouses.stream().mapToLong(Long::longValue).toArray());

            // Claimed residents are written as compounds with one UUID each, which is the form
            // load reads.
            ListTag claimed = new ListTag();
            for (UUID resident : data.claimedResidents) {
                CompoundTag row = new CompoundTag();
                row.m_128362_("Resident", resident);
                claimed.add(row);
            }
            entry.m_128365_("ClaimedResidents", claimed);
            list.add(entry);
        });
        tag.m_128365_("Players", list);
        return tag;
    }

    public static TreatTradeData load(CompoundTag tag) {
        TreatTradeData result = new TreatTradeData();
        // If the Night tag is missing, night stays Long.MIN_VALUE, so the next offers call clears
        // whatever was loaded.
        if (tag.m_128425_("Night", 4)) result.night = tag.m_128454_("Night");

        ListTag players = tag.m_128437_("Players", 10);
        for (int i = 0; i < players.size(); i++) {
            CompoundTag entry = players.m_128728_(i);
            // Entries without a Player UUID are skipped whole.
            if (!entry.m_128403_("Player")) continue;
            PlayerNight data = new PlayerNight();

            ListTag houses = entry.m_128437_("Houses", 10);
            for (int j = 0; j < houses.size(); j++) {
                CompoundTag house = houses.m_128728_(j);
                // House entries whose Bell isn't a long are dropped.
                if (house.m_128425_("Bell", 4)) {
                    data.houses.put(house.m_128454_("Bell"), readOffers(house));
                }
            }

            ListTag residents = entry.m_128437_("Residents", 10);
            for (int j = 0; j < residents.size(); j++) {
                CompoundTag row = residents.m_128728_(j);
                if (row.m_128403_("Resident")) data.residents.put(row.m_128342_("Resident"), readOffers(row));
            }

            for (long bell : entry.m_128467_("ClaimedHouses")) data.claimedHouses.add(bell);
            ListTag claimed = entry.m_128437_("ClaimedResidents", 10);
            for (int j = 0; j < claimed.size(); j++) {
                CompoundTag row = claimed.m_128728_(j);
                if (row.m_128403_("Resident")) data.claimedResidents.add(row.m_128342_("Resident"));
            }
            result.players.put(entry.m_128342_("Player"), data);
        }
        return result;
    }
}
