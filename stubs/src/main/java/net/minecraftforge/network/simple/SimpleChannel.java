// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel: holds only what Haunted Hallows uses.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    // host-internal: the server-side player of the local client, the sender of C2S messages
    public static Supplier<ServerPlayer> localSender = () -> null;
    // host-internal: told of each message the client handles (the start prints them)
    public static Consumer<Object> clientListener = message -> {};
    // host-internal: told of each message the server handles (the start prints them)
    public static Consumer<Object> serverListener = message -> {};
    // host-internal: where set, client-bound messages wait here until the client has caught up with the tick (flushClient)
    public static java.util.List<Runnable> clientQueue;
    public static void flushClient() {
        while (clientQueue != null && !clientQueue.isEmpty()) clientQueue.remove(0).run();
    }
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}
    public final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();
    public SimpleChannel(ResourceLocation name) { this.name = name; }
    /**
     * Messages are keyed by class alone and the id is ignored, whereas Forge also uses the id to
     * tell messages apart on the wire.
     */
    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(type, new Message<>(encoder, decoder, handler));
    }
    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        registerMessage(id, type, encoder, decoder, handler);
    }
    @SuppressWarnings("unchecked")
    private <M> void deliver(M msg, NetworkDirection direction, ServerPlayer sender) {
        Message<M> m = (Message<M>) messages.get(msg.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + msg.getClass() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        m.encoder.accept(msg, buf);
        NetworkEvent.Context ctx = new NetworkEvent.Context(direction, sender);
        Runnable handle = () -> {
            (direction == NetworkDirection.PLAY_TO_CLIENT ? clientListener : serverListener).accept(msg);
            m.handler.accept(m.decoder.apply(buf), () -> ctx);
        };
        if (direction == NetworkDirection.PLAY_TO_CLIENT && clientQueue != null) clientQueue.add(handle);
        else handle.run();
    }
    /**
     * The target is ignored: the local client handles every message once, whereas Forge sends it
     * to each targeted player.
     */
    public <M> void send(PacketDistributor.PacketTarget target, M msg) { deliver(msg, NetworkDirection.PLAY_TO_CLIENT, null); }
    public <M> void sendToServer(M msg) { deliver(msg, NetworkDirection.PLAY_TO_SERVER, localSender.get()); }
}
