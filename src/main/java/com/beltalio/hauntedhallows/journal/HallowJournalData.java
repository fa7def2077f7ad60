/*
 * Keeps a player's journal progress inside the player's persisted data compound, under one root
 * compound. Most methods reach that root through getJournalTag, which creates the persisted
 * compound and the root on demand, so even read-only calls leave them in place. The root holds an
 * unlocked flag, string lists of blood keys, costume sources and costume items, and a list of
 * long-array pumpkin patterns. Each add method scans its list linearly, appends only unseen
 * values, and returns whether it appended. Readers hand back copies rather than the saved lists,
 * and copy carries the whole root across when a player is replaced.
 */
package com.beltalio.hauntedhallows.journal;

import com.beltalio.hauntedhallows.block.entity.CarvablePumpkinBlockEntity;
import com.beltalio.hauntedhallows.item.BloodType;
import com.beltalio.hauntedhallows.item.BloodVialItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/** Persistent per-player state for the Hallow Journal. */
public final class HallowJournalData {
    /**
     * Root compound name; JournalKnowledge uses the same literal, so its Entries and EatenTreats
     * lists share this compound and move with it in copy.
     */
    private static final String ROOT_TAG = "HauntedHallowsJournal";
    private static final String UNLOCKED_TAG = "Unlocked";
    private static final String BLOODS_TAG = "DiscoveredBloods";
    private static final String PUMPKINS_TAG = "PumpkinDesigns";
    private static final String COSTUMES_TAG = "DiscoveredCostumes";
    private static final String COSTUME_ITEMS_TAG = "DiscoveredCostumeItems";
    /**
     * Cap on archived patterns; archivePumpkinDesign rejects new ones once the list holds this
     * many, so at most 128 are kept.
     */
    private static final int MAX_PUMPKIN_DESIGNS = 128;

    private HallowJournalData() {
    }

    /** Whether this player has unlocked the journal. */
    public static boolean isUnlocked(Player player) {
        return getJournalTag(player).m_128471_(UNLOCKED_TAG);
    }

    /** Marks this player as unlocked and returns true only for the first unlock. */
    public static boolean unlock(Player player) {
        CompoundTag journal = getJournalTag(player);
        if (journal.m_128471_(UNLOCKED_TAG)) {
            return false;
        }

        journal.m_128379_(UNLOCKED_TAG, true);
        return true;
    }

    /** Copies journal progress from one player onto a replacement player. */
    public static void copy(Player original, Player replacement) {
        CompoundTag originalPersistent = getPersistentTag(original);
        // There is nothing to copy when the original never gained a root, and the replacement
        // keeps whatever it has. Otherwise the put below overwrites the replacement's root as a
        // whole rather than merging into it.
        if (!originalPersistent.m_128425_(ROOT_TAG, 10)) {
            return;
        }

        getPersistentTag(replacement).m_128365_(ROOT_TAG, originalPersistent.m_128469_(ROOT_TAG).m_6426_());
    }

    private static CompoundTag getJournalTag(Player player) {
        CompoundTag persistent = getPersistentTag(player);
        // Creates an empty root when the check fails, so reads such as isUnlocked also write it
        // into the player's data.
        if (!persistent.m_128425_(ROOT_TAG, 10)) {
            persistent.m_128365_(ROOT_TAG, new CompoundTag());
        }
        return persistent.m_128469_(ROOT_TAG);
    }

    private static CompoundTag getPersistentTag(Player player) {
        CompoundTag entityData = player.getPersistentData();
        // The journal lives inside the player's persisted sub-compound, not directly in the entity
        // data; that sub-compound is created here when absent.
        if (!entityData.m_128425_(Player.PERSISTED_NBT_TAG, 10)) {
            entityData.m_128365_(Player.PERSISTED_NBT_TAG, new CompoundTag());
        }
        return entityData.m_128469_(Player.PERSISTED_NBT_TAG);
    }

    /** Records one source/blood pair and returns true only the first time this player finds it. */
    public static boolean discoverBlood(Player player, ResourceLocation sourceId, BloodType bloodType) {
        String key = BloodVialItem.createJournalKey(sourceId, bloodType);
        CompoundTag journal = getJournalTag(player);
        ListTag discovered = journal.m_128437_(BLOODS_TAG, 8);

        // Linear scan over a list kept in insertion order, which getLatestDiscoveredBlood relies
        // on; a repeat returns before touching the list.
        for (int index = 0; index < discovered.size(); index++) {
            if (key.equals(discovered.m_128778_(index))) {
                return false;
            }
        }

        discovered.add(StringTag.m_129297_(key));
        // Storing the list back under its key keeps the appended entry even when the list read
        // above was newly made rather than already held by the compound.
        journal.m_128365_(BLOODS_TAG, discovered);
        return true;
    }

    /** Returns the player's most recently discovered blood key, or an empty string. */
    public static String getLatestDiscoveredBlood(Player player) {
        ListTag discovered = getJournalTag(player).m_128437_(BLOODS_TAG, 8);
        // The last element is the newest first discovery; rediscovering an older pair does not
        // move it, since discoverBlood returns before appending.
        return discovered.isEmpty() ? "" : discovered.m_128778_(discovered.size() - 1);
    }

    /** Copies the player's discovered blood keys without exposing their saved list. */
    public static Set<String> getDiscoveredBloods(Player player) {
        ListTag discovered = getJournalTag(player).m_128437_(BLOODS_TAG, 8);
        Set<String> snapshot = new LinkedHashSet<>();
        for (int index = 0; index < discovered.size(); index++) {
            snapshot.add(discovered.m_128778_(index));
        }
        // Set.copyOf yields an unmodifiable set with unspecified iteration order, so the insertion
        // order gathered in the LinkedHashSet is not kept in the result.
        return Set.copyOf(snapshot);
    }

    /** Archives a normalized Pumpkin pattern, returning true only the first time it is added. */
    public static boolean archivePumpkinDesign(Player player, long[] pattern) {
        // Normalizing first makes patterns that normalize alike count as one design, both for the
        // duplicate check and for the stored value; removePumpkinDesign normalizes the same way so
        // it can find them.
        long[] normalized = CarvablePumpkinBlockEntity.normalize(pattern);
        CompoundTag journal = getJournalTag(player);
        ListTag designs = journal.m_128437_(PUMPKINS_TAG, 12);

        for (int index = 0; index < designs.size(); index++) {
            long[] stored = designs.m_177991_(index);
            if (Arrays.equals(stored, normalized)) {
                return false;
            }
        }

        // The duplicate check runs before the cap, so a pattern already stored returns false just
        // as a new pattern does when 128 are archived; callers can't tell the two apart from the
        // result.
        if (designs.size() >= MAX_PUMPKIN_DESIGNS) {
            return false;
        }

        // Storing a clone keeps later changes to the normalized array out of the saved tag.
        designs.add(new LongArrayTag(normalized.clone()));
        journal.m_128365_(PUMPKINS_TAG, designs);
        return true;
    }

    /** Returns a defensive copy of the player's archived Pumpkin patterns. */
    public static List<long[]> getPumpkinDesigns(Player player) {
        ListTag stored = getJournalTag(player).m_128437_(PUMPKINS_TAG, 12);
        List<long[]> designs = new ArrayList<>(stored.size());
        for (int index = 0; index < stored.size(); index++) {
            // Each stored array is cloned, so callers can modify the returned arrays without
            // changing saved data.
            designs.add(stored.m_177991_(index).clone());
        }
        return designs;
    }

    /** Records one costume source, returning true only for first discovery. */
    public static boolean discoverCostume(Player player, ResourceLocation sourceId) {
        CompoundTag journal = getJournalTag(player);
        ListTag discovered = journal.m_128437_(COSTUMES_TAG, 8);
        // Sources are matched by the full namespaced string form of the id.
        String id = sourceId.toString();

        for (int index = 0; index < discovered.size(); index++) {
            if (id.equals(discovered.m_128778_(index))) {
                return false;
            }
        }

        discovered.add(StringTag.m_129297_(id));
        journal.m_128365_(COSTUMES_TAG, discovered);
        return true;
    }

    /** Removes one archived normalized Pumpkin pattern, returning true only if it existed. */
    public static boolean removePumpkinDesign(Player player, long[] pattern) {
        long[] normalized = CarvablePumpkinBlockEntity.normalize(pattern);
        CompoundTag journal = getJournalTag(player);
        ListTag designs = journal.m_128437_(PUMPKINS_TAG, 12);

        for (int index = 0; index < designs.size(); index++) {
            long[] stored = designs.m_177991_(index);
            if (Arrays.equals(stored, normalized)) {
                // Only the first match is removed; archivePumpkinDesign never stores duplicates,
                // so that is the whole design.
                designs.remove(index);
                journal.m_128365_(PUMPKINS_TAG, designs);
                return true;
            }
        }

        return false;
    }

    /** Records one discovered costume item, returning true only for first discovery. */
    public static boolean discoverCostumeItem(Player player, ResourceLocation itemId) {
        CompoundTag journal = getJournalTag(player);
        ListTag discovered = journal.m_128437_(COSTUME_ITEMS_TAG, 8);
        String id = itemId.toString();
        for (int index = 0; index < discovered.size(); index++) {
            if (id.equals(discovered.m_128778_(index))) {
                return false;
            }
        }

        discovered.add(StringTag.m_129297_(id));
        journal.m_128365_(COSTUME_ITEMS_TAG, discovered);
        return true;
    }

    /** Returns the discovered costume item IDs. */
    public static Set<String> getDiscoveredCostumeItems(Player player) {
        ListTag discovered = getJournalTag(player).m_128437_(COSTUME_ITEMS_TAG, 8);
        Set<String> snapshot = new LinkedHashSet<>();
        for (int index = 0; index < discovered.size(); index++) {
            snapshot.add(discovered.m_128778_(index));
        }
        return Set.copyOf(snapshot);
    }

    /** Returns the discovered costume source entity IDs. */
    public static Set<String> getDiscoveredCostumes(Player player) {
        ListTag discovered = getJournalTag(player).m_128437_(COSTUMES_TAG, 8);
        Set<String> snapshot = new LinkedHashSet<>();
        for (int index = 0; index < discovered.size(); index++) {
            snapshot.add(discovered.m_128778_(index));
        }
        return Set.copyOf(snapshot);
    }
}
