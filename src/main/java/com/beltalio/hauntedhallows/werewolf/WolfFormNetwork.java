/*
 * Sends one message from server to clients: a player UUID and whether that player is in wolf form.
 * sync sends it to the player and to everyone tracking them; `to` sends one subject's state to a
 * single watcher. The value is read from LycanthropyManager at send time. Received messages go to
 * clientReceiver, and clientQuery is the matching lookup used by isWolf. Client code replaces both
 * hooks, and the defaults ignore input and answer false.
 */
package com.beltalio.hauntedhallows.werewolf;

import java.util.Optional;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class WolfFormNetwork {
    private static final String VERSION = "1";
    /**
     * Both sides must report VERSION "1", or the channel is refused.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("hauntedhallows", "wolf_form"),
            () -> VERSION, VERSION::equals, VERSION::equals);
    public static Predicate<UUID> clientQuery = id -> false;
    public static BiConsumer<UUID, Boolean> clientReceiver = (id, active) -> { };

    private WolfFormNetwork() {
    }

    public static void sync(ServerPlayer player) {
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new Form(player.m_20148_(), LycanthropyManager.isTransformed(player)));
    }

    public static void to(ServerPlayer watcher, ServerPlayer subject) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> watcher),
                new Form(subject.m_20148_(), LycanthropyManager.isTransformed(subject)));
    }

    private record Form(UUID player, boolean active) {
    }

    @Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        @SubscribeEvent
        public static void setup(FMLCommonSetupEvent event) {
            // Registered as id 0 during common setup; the encoder writes the UUID then the
            // boolean, and the decoder must read them in that same order.
            event.enqueueWork(() -> CHANNEL.registerMessage(0, Form.class,
                    (form, buf) -> {
                        buf.m_130077_(form.player());
                        buf.writeBoolean(form.active());
                    },
                    buf -> new Form(buf.m_130259_(), buf.readBoolean()),
                    (form, ctx) -> {
                        NetworkEvent.Context context = ctx.get();
                        // Using enqueueWork runs the receiver off the network thread; the packet
                        // is marked handled right away.
                        context.enqueueWork(() -> clientReceiver.accept(form.player(), form.active()));
                        context.setPacketHandled(true);
                    },
                    Optional.of(NetworkDirection.PLAY_TO_CLIENT)));
        }
    }
}
