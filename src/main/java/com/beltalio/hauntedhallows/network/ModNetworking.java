/*
 * Sets up the mod's single network channel and gives the rest of the mod one-line helpers for each
 * message it sends. register builds the packet table once; after that, client code calls the
 * sendToServer helpers and server code calls the helpers that target one player or everyone
 * tracking a player. All messages share CHANNEL, so the ids handed out in register are what tells
 * packet types apart on the wire.
 */
package com.beltalio.hauntedhallows.network;

import com.beltalio.hauntedhallows.journal.HallowJournalData;
import com.beltalio.hauntedhallows.journal.JournalKnowledge;
import com.beltalio.hauntedhallows.network.packet.ActivateSpectralPhaseC2SPacket;
import com.beltalio.hauntedhallows.network.packet.CopyMobCosplayC2SPacket;
import com.beltalio.hauntedhallows.network.packet.DeletePumpkinDesignC2SPacket;
import com.beltalio.hauntedhallows.network.packet.OpenCarvingScreenS2CPacket;
import com.beltalio.hauntedhallows.network.packet.OpenGravestoneScreenS2CPacket;
import com.beltalio.hauntedhallows.network.packet.OpenHallowJournalS2CPacket;
import com.beltalio.hauntedhallows.network.packet.RequestOpenHallowJournalC2SPacket;
import com.beltalio.hauntedhallows.network.packet.SyncBatFormS2CPacket;
import com.beltalio.hauntedhallows.network.packet.SyncKarmaS2CPacket;
import com.beltalio.hauntedhallows.network.packet.ToggleBatFormC2SPacket;
import com.beltalio.hauntedhallows.network.packet.UpdateCarvingC2SPacket;
import com.beltalio.hauntedhallows.network.packet.UpdateGravestoneC2SPacket;
import com.beltalio.hauntedhallows.vampire.BatFormManager;

import java.util.ArrayList;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetworking {
    /**
     * Both accept predicates demand exact string equality, so a client and server with different
     * values here refuse to connect; change it whenever the packet list or any packet layout
     * changes.
     */
    private static final String PROTOCOL_VERSION = "2-karma";
    /**
     * Arguments are the channel id, the version this side reports, then the client-side and
     * server-side checks of the peer's version.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("hauntedhallows", "main"),
            () -> PROTOCOL_VERSION,
            protocolVersion -> PROTOCOL_VERSION.equals(protocolVersion),
            protocolVersion -> PROTOCOL_VERSION.equals(protocolVersion)
    );

    /**
     * Only static members; never instantiated.
     */
    private ModNetworking() {
    }

    public static void register() {
        // Ids follow call order: the twelve registrations below get 0 through 11, so
        // SyncKarmaS2CPacket is 11. Both sides must register the same list in the same order, and
        // inserting a packet in the middle shifts every id after it.
        int packetId = 0;
        CHANNEL.registerMessage(packetId++, OpenCarvingScreenS2CPacket.class, OpenCarvingScreenS2CPacket::encode, OpenCarvingScreenS2CPacket::decode, OpenCarvingScreenS2CPacket::handle);
        CHANNEL.registerMessage(packetId++, UpdateCarvingC2SPacket.class, UpdateCarvingC2SPacket::encode, UpdateCarvingC2SPacket::decode, UpdateCarvingC2SPacket::handle);
        CHANNEL.registerMessage(packetId++, ToggleBatFormC2SPacket.class, ToggleBatFormC2SPacket::encode, ToggleBatFormC2SPacket::decode, ToggleBatFormC2SPacket::handle);
        CHANNEL.registerMessage(packetId++, SyncBatFormS2CPacket.class, SyncBatFormS2CPacket::encode, SyncBatFormS2CPacket::decode, SyncBatFormS2CPacket::handle);
        // This one and SyncKarmaS2CPacket pin their direction to PLAY_TO_CLIENT; the others are
        // registered without a direction.
        CHANNEL.registerMessage(packetId++, OpenHallowJournalS2CPacket.class, OpenHallowJournalS2CPacket::encode, OpenHallowJournalS2CPacket::decode, OpenHallowJournalS2CPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(packetId++, DeletePumpkinDesignC2SPacket.class, DeletePumpkinDesignC2SPacket::encode, DeletePumpkinDesignC2SPacket::decode, DeletePumpkinDesignC2SPacket::handle);
        CHANNEL.registerMessage(packetId++, CopyMobCosplayC2SPacket.class, CopyMobCosplayC2SPacket::encode, CopyMobCosplayC2SPacket::decode, CopyMobCosplayC2SPacket::handle);
        CHANNEL.registerMessage(packetId++, RequestOpenHallowJournalC2SPacket.class, RequestOpenHallowJournalC2SPacket::encode, RequestOpenHallowJournalC2SPacket::decode, RequestOpenHallowJournalC2SPacket::handle);
        CHANNEL.registerMessage(packetId++, ActivateSpectralPhaseC2SPacket.class, ActivateSpectralPhaseC2SPacket::encode, ActivateSpectralPhaseC2SPacket::decode, ActivateSpectralPhaseC2SPacket::handle);
        CHANNEL.registerMessage(packetId++, OpenGravestoneScreenS2CPacket.class,
                OpenGravestoneScreenS2CPacket::encode, OpenGravestoneScreenS2CPacket::decode,
                OpenGravestoneScreenS2CPacket::handle);
        CHANNEL.registerMessage(packetId++, UpdateGravestoneC2SPacket.class,
                UpdateGravestoneC2SPacket::encode, UpdateGravestoneC2SPacket::decode,
                UpdateGravestoneC2SPacket::handle);
        // packetId is not incremented here, so a packet appended after this one must first change
        // this to packetId++ or it would also get 11.
        CHANNEL.registerMessage(packetId, SyncKarmaS2CPacket.class,
                SyncKarmaS2CPacket::encode, SyncKarmaS2CPacket::decode,
                SyncKarmaS2CPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    /**
     * Helpers that call sendToServer are for the client side; the packet's handler runs on the
     * server.
     */
    public static void requestOpenHallowJournal() {
        CHANNEL.sendToServer(new RequestOpenHallowJournalC2SPacket());
    }

    public static void requestSpectralPhase() {
        CHANNEL.sendToServer(new ActivateSpectralPhaseC2SPacket());
    }

    public static void deletePumpkinDesign(long[] pattern) {
        CHANNEL.sendToServer(new DeletePumpkinDesignC2SPacket(pattern));
    }

    /**
     * Gathers the player's journal state from HallowJournalData and JournalKnowledge and sends it
     * to that player only; discovered bloods, costume items and costumes are copied into new
     * ArrayLists for the packet.
     */
    public static void openHallowJournal(ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OpenHallowJournalS2CPacket(
                new ArrayList<>(HallowJournalData.getDiscoveredBloods(player)),
                HallowJournalData.getLatestDiscoveredBlood(player),
                HallowJournalData.getPumpkinDesigns(player),
                new ArrayList<>(HallowJournalData.getDiscoveredCostumeItems(player)),
                new ArrayList<>(HallowJournalData.getDiscoveredCostumes(player)),
                JournalKnowledge.snapshot(player)));
    }

    public static void copyMobCosplay(ResourceLocation sourceId, boolean leggings) {
        CHANNEL.sendToServer(new CopyMobCosplayC2SPacket(sourceId, leggings));
    }

    public static void requestBatFormToggle() {
        CHANNEL.sendToServer(new ToggleBatFormC2SPacket());
    }

    /**
     * Sends the subject's current BatFormManager state to every client tracking the subject and to
     * the subject itself.
     */
    public static void syncBatForm(ServerPlayer subject) {
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> subject), new SyncBatFormS2CPacket(subject.m_19879_(), BatFormManager.isInBatForm(subject)));
    }

    /**
     * Same payload as syncBatForm, but delivered only to receiver, so one client can learn another
     * player's state without a broadcast.
     */
    public static void syncBatFormTo(ServerPlayer receiver, ServerPlayer subject) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> receiver), new SyncBatFormS2CPacket(subject.m_19879_(), BatFormManager.isInBatForm(subject)));
    }

    public static void openCarvingScreen(ServerPlayer player, BlockPos pos, long[] carving) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OpenCarvingScreenS2CPacket(pos, carving));
    }

    /**
     * Client-to-server counterpart of openCarvingScreen, carrying the edited carving for the block
     * at pos.
     */
    public static void updateCarving(BlockPos pos, long[] carving) {
        CHANNEL.sendToServer(new UpdateCarvingC2SPacket(pos, carving));
    }
}
