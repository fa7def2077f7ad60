/*
 * Carries a player's journal data from server to client: lists of discovered blood, costume and
 * costume-item names, the latest blood name, pumpkin design arrays and a free-form NBT state. The
 * compact constructor normalises what the caller passes. encode writes the fields in a fixed
 * order, and decode reads them back in that same order while capping each count. handle passes the
 * decoded fields to the client handler on the main thread. encode and decode must stay in step,
 * because adding, removing or reordering a field in one without the other corrupts every field
 * after it.
 */
package com.beltalio.hauntedhallows.network.packet;

import com.beltalio.hauntedhallows.client.ClientPacketHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record OpenHallowJournalS2CPacket(
        List<String> discoveredBloods,
        String latestBlood,
        List<long[]> pumpkinDesigns,
        List<String> discoveredCostumeItems,
        List<String> discoveredCostumes,
        CompoundTag journalState
) {
    /**
     * These caps are enforced only when decoding. A count above the cap, or below zero, aborts the
     * decode with IllegalArgumentException instead of allocating a huge list.
     */
    private static final int MAX_BLOOD_DISCOVERIES = 4096;
    private static final int MAX_PUMPKIN_DESIGNS = 128;
    private static final int MAX_COSTUME_ITEMS = 1024;
    private static final int MAX_MOB_COSTUMES = 256;
    /**
     * The longest pumpkin design accepted, counted in longs; a design of 5 longs makes decode
     * throw.
     */
    private static final int MAX_PATTERN_LONGS = 4;

    public OpenHallowJournalS2CPacket {
        // A null journal state becomes an empty tag, so encode and the client handler never
        // receive null.
        journalState = journalState == null ? new CompoundTag() : journalState.m_6426_();
        // List.copyOf gives an unmodifiable snapshot, so later changes to the caller's list do not
        // reach the packet. It throws NullPointerException on a null list or a null element.
        discoveredBloods = List.copyOf(discoveredBloods);
        latestBlood = latestBlood == null ? "" : latestBlood;
        // Each design array is cloned because arrays are mutable. Without the clone, the caller
        // could still change the bits after the packet is built.
        pumpkinDesigns = pumpkinDesigns.stream()
                .map(long[]::clone)
                .toList();
        discoveredCostumeItems = List.copyOf(discoveredCostumeItems);
        discoveredCostumes = List.copyOf(discoveredCostumes);
    }

    /**
     * Write order is bloods, latest blood, designs (count, then each array), costume items,
     * costumes, journal state; decode reads in exactly this order.
     */
    public static void encode(OpenHallowJournalS2CPacket message, FriendlyByteBuf buffer) {
        writeStrings(buffer, message.discoveredBloods());
        buffer.m_130070_(message.latestBlood());
        // The design count goes first so decode knows how many arrays follow.
        buffer.m_130130_(message.pumpkinDesigns().size());
        for (long[] design : message.pumpkinDesigns()) {
            buffer.m_130091_(design);
        }
        writeStrings(buffer, message.discoveredCostumeItems());
        writeStrings(buffer, message.discoveredCostumes());
        buffer.m_130079_(message.journalState());
    }

    /**
     * Reads in encode's order and checks each count against its cap before allocating. The decoded
     * lists then pass through the compact constructor, so they also end up copied and
     * unmodifiable.
     */
    public static OpenHallowJournalS2CPacket decode(FriendlyByteBuf buffer) {
        List<String> bloods = readStrings(buffer, MAX_BLOOD_DISCOVERIES, "blood discovery");
        String latestBlood = buffer.m_130277_();
        // This count is validated the same way as in readStrings. The design arrays are read here
        // rather than through a helper so that each array's length can be checked as well.
        int designCount = buffer.m_130242_();
        validateCount(designCount, MAX_PUMPKIN_DESIGNS, "pumpkin design");
        List<long[]> pumpkinDesigns = new ArrayList<>(designCount);
        for (int designIndex = 0; designIndex < designCount; designIndex++) {
            long[] design = buffer.m_178381_();
            if (design.length > MAX_PATTERN_LONGS) {
                throw new IllegalArgumentException("Invalid pumpkin pattern length: " + design.length);
            }
            pumpkinDesigns.add(design);
        }
        List<String> costumeItems = readStrings(buffer, MAX_COSTUME_ITEMS, "costume item");
        List<String> mobCostumes = readStrings(buffer, MAX_MOB_COSTUMES, "mob costume");

        return new OpenHallowJournalS2CPacket(
                bloods,
                latestBlood,
                pumpkinDesigns,
                costumeItems,
                mobCostumes,
                buffer.m_130260_()
        );
    }

    /**
     * Writes a length-prefixed list: the size, then each string. readStrings reverses this.
     */
    private static void writeStrings(FriendlyByteBuf buffer, List<String> values) {
        buffer.m_130130_(values.size());
        for (String value : values) {
            buffer.m_130070_(value);
        }
    }

    /**
     * Validates the count before sizing the list. A bad count, such as -1, or 5000 against the
     * 4096 blood cap, fails fast instead of reading garbage or allocating a huge list.
     */
    private static List<String> readStrings(FriendlyByteBuf buffer, int maxCount, String label) {
        int count = buffer.m_130242_();
        validateCount(count, maxCount, label);
        List<String> values = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            values.add(buffer.m_130277_());
        }
        return values;
    }

    /**
     * A count of zero is allowed and yields an empty list; the label only shapes the exception
     * message.
     */
    private static void validateCount(int count, int maxCount, String label) {
        if (count < 0 || count > maxCount) {
            throw new IllegalArgumentException("Invalid Hallow Journal " + label + " count: " + count);
        }
    }

    /**
     * The client call is queued with enqueueWork so it runs on the main thread. The packet is
     * marked handled right away, even though the queued work runs later.
     */
    public static void handle(OpenHallowJournalS2CPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> ClientPacketHandler.openHallowJournal(
                message.discoveredBloods(),
                message.latestBlood(),
                message.pumpkinDesigns(),
                message.discoveredCostumeItems(),
                message.discoveredCostumes(),
                message.journalState()
        ));
        context.setPacketHandled(true);
    }
}
