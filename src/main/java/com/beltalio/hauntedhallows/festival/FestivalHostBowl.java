/*
 * Tracks on the server which villagers are showing the festival host bowl and mirrors that flag to
 * clients over a dedicated network channel. show adds or removes a villager in SHOWING, keyed by
 * UUID, and sends a State packet to players tracking that villager only when the flag changes. A
 * player who starts tracking a showing villager gets the state directly. Once a second each level
 * re-sends its showing villagers and drops dead or removed ones with a final hide packet. On the
 * client, the handler passes each State to FestivalHostBowlClient on the main thread.
 */
package com.beltalio.hauntedhallows.festival;

import com.beltalio.hauntedhallows.client.FestivalHostBowlClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber(modid = "hauntedhallows")
public final class FestivalHostBowl {
    private static final String VERSION = "1";
    /**
     * A peer is accepted only when its channel version equals "1", checked on both client and
     * server.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("hauntedhallows", "festival_host_bowl"),
        () -> VERSION, VERSION::equals, VERSION::equals);
    /**
     * Stores the entity itself rather than only the UUID, so the tick can send packets and check
     * liveness without looking the villager up.
     */
    private static final Map<UUID, Villager> SHOWING = new HashMap<>();

    private FestivalHostBowl() {}

    public static void register() {
        CHANNEL.registerMessage(0, State.class, State::encode, State::decode, State::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    public static void show(Villager villager, boolean showing) {
        // Calls on a client-side villager are ignored; only the server tracks and broadcasts.
        if (!(villager.m_9236_() instanceof ServerLevel)) return;
        boolean already = SHOWING.containsKey(villager.m_20148_());
        if (showing) SHOWING.put(villager.m_20148_(), villager);
        else SHOWING.remove(villager.m_20148_());
        // Packets go out only when the flag changes; for example, two show(v, true) calls send one
        // packet.
        if (already != showing) send(villager, showing);
    }

    private static State state(Villager villager, boolean showing) {
        return new State(villager.m_9236_().m_46472_().m_135782_(),
            villager.m_20148_(), showing);
    }

    private static void send(Villager villager, boolean showing) {
        // Sent to every player currently tracking this villager.
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> villager),
            state(villager, showing));
    }

    @SubscribeEvent
    public static void tracking(PlayerEvent.StartTracking event) {
        if (event.getEntity() instanceof ServerPlayer player
            && event.getTarget() instanceof Villager villager
            && SHOWING.containsKey(villager.m_20148_())) {
            // A player who starts tracking later missed the earlier broadcast, so they get the
            // current state directly.
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), state(villager, true));
        }
    }

    // Once a second, re-sends the state of showing villagers and drops dead or removed ones
    @SubscribeEvent
    public static void tick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END
            || !(event.level instanceof ServerLevel level)
            || level.m_46467_() % 20 != 0) return;
        var iterator = SHOWING.values().iterator();
        while (iterator.hasNext()) {
            Villager villager = iterator.next();
            if (villager.m_9236_() != level) continue;
            if (villager.m_6084_() && !villager.m_213877_()) send(villager, true);
            else {
                // The entry is removed first, and the hide packet is still sent through the stored
                // entity reference.
                iterator.remove();
                send(villager, false);
            }
        }
    }

    @SubscribeEvent
    public static void unload(LevelEvent.Unload event) {
        // Entries for the unloading level are dropped without sending packets.
        SHOWING.values().removeIf(villager -> villager.m_9236_() == event.getLevel());
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        SHOWING.clear();
    }

    public record State(ResourceLocation dimension, UUID resident, boolean showing) {
        public static void encode(State state, FriendlyByteBuf buffer) {
            buffer.m_130085_(state.dimension);
            buffer.m_130077_(state.resident);
            buffer.writeBoolean(state.showing);
        }

        public static State decode(FriendlyByteBuf buffer) {
            // Fields are read in the same order encode writes them: dimension, UUID, flag.
            return new State(buffer.m_130281_(), buffer.m_130259_(), buffer.readBoolean());
        }

        public static void handle(State state, Supplier<NetworkEvent.Context> supplier) {
            NetworkEvent.Context context = supplier.get();
            if (context.getDirection() == NetworkDirection.PLAY_TO_CLIENT) {
                // The work runs on the main thread, and only on a client, so the client class is
                // never loaded on a dedicated server.
                context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                    Dist.CLIENT, () -> () -> FestivalHostBowlClient.accept(state)));
            }
            context.setPacketHandled(true);
        }
    }
}
