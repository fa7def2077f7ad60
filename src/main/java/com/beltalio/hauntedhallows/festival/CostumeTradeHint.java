/*
 * Sends a costume score to a player who opens trading with a doorbell resident during Hallow Night
 * while not wearing a full costume. A main-hand interaction with a qualifying villager records a
 * Pending entry keyed by the player's UUID, which expires two ticks later. Each end-of-tick check
 * then waits for a merchant menu to open with that same villager. When one does, it sends the open
 * menu's id and the score over CHANNEL, and the client's clientReceiver handles them on its main
 * thread. Pending entries are also dropped on logout and when the server stops.
 */
package com.beltalio.hauntedhallows.festival;

import com.beltalio.hauntedhallows.block.DoorbellBlock;
import com.beltalio.hauntedhallows.event.HallowNightManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * When a player without a full costume opens trading with a villager who lives
 * behind a doorbell during Hallow Night, sends that player their costume score
 * for the open trading screen.
 */
@Mod.EventBusSubscriber(modid = "hauntedhallows")
public final class CostumeTradeHint {

    /**
     * Both the client and server acceptance checks compare against this string, so the two sides
     * connect on this channel only when their versions are equal.
     */
    private static final String VERSION = "1";

    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("hauntedhallows", "costume_trade_hint"),
            () -> VERSION,
            VERSION::equals,
            VERSION::equals);

    /** Handles a received hint (menu id, score); replaced on the client. */
    public static BiConsumer<Integer, Integer> clientReceiver = (id, score) -> {};

    /** An interaction held across the two ticks before the screen arrives. */
    private record Pending(UUID villager, long expires) {
    }

    /**
     * Wire payload with exactly two fields: the merchant menu id and the costume score.
     */
    private record Hint(int menuId, int score) {
    }

    /**
     * At most one entry per player, because a newer interaction replaces the older one.
     */
    private static final Map<UUID, Pending> PENDING = new HashMap<>();

    private CostumeTradeHint() {
    }

    @Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        @SubscribeEvent
        public static void setup(FMLCommonSetupEvent event) {
            // Registration is queued to run later through enqueueWork rather than on the setup
            // thread directly, and the message takes index 0.
            event.enqueueWork(() -> CHANNEL.registerMessage(
                    0,
                    Hint.class,
                    (hint, buffer) -> {
                        // Fields are written menu id first, then score; the decoder reads them in
                        // that order because Java evaluates constructor arguments left to right.
                        buffer.m_130130_(hint.menuId());
                        buffer.m_130130_(hint.score());
                    },
                    buffer -> new Hint(buffer.m_130242_(), buffer.m_130242_()),
                    (hint, ctx) -> {
                        NetworkEvent.Context context = ctx.get();
                        // The receiver runs through enqueueWork on the main thread, not on the
                        // network thread.
                        context.enqueueWork(() -> clientReceiver.accept(hint.menuId(), hint.score()));
                        context.setPacketHandled(true);
                    },
                    Optional.of(NetworkDirection.PLAY_TO_CLIENT)));
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void interact(PlayerInteractEvent.EntityInteract event) {
        // Only server players and the main hand count, so an interaction that fires once for each
        // hand is handled once.
        if (!(event.getEntity() instanceof ServerPlayer player)
                || event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        // Any older pending entry is removed before the checks, so a failed interaction also
        // cancels an earlier, unfinished one.
        PENDING.remove(player.m_20148_());
        if (!(event.getTarget() instanceof Villager villager)
                || player.m_5833_() || player.m_6144_()
                || CostumeScoring.qualifies(player)
                || !HallowNightManager.isActive(player.m_284548_())
                || !villager.m_6084_() || villager.m_6162_() || villager.m_5803_()
                || villager.m_21525_() || villager.m_35306_()
                || ResidentTreatSessions.busy(villager.m_20148_())
                || DoorbellVisits.isUnsafe(player.m_284548_(), villager)) {
            return;
        }
        // Only villagers who live behind a loaded doorbell and are close to it.
        BlockPos bell = DoorbellResidents.get(player.m_284548_()).bellFor(villager.m_20148_());
        // A null bell means the villager has no door, and the block check rejects a position that
        // is still mapped but no longer holds a DoorbellBlock.
        if (bell == null || !player.m_284548_().m_46805_(bell)
                || !(player.m_284548_().m_8055_(bell).m_60734_() instanceof DoorbellBlock)
                || villager.m_20238_(Vec3.m_82512_(bell)) > 64.0) {
            return;
        }
        // The expiry is the current time plus 2; for example, an interaction at time 1000 expires
        // at 1002 and is dropped on the tick at 1003.
        PENDING.put(player.m_20148_(), new Pending(villager.m_20148_(), player.m_284548_().m_46467_() + 2));
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        Pending pending = PENDING.get(player.m_20148_());
        if (pending == null) {
            return;
        }
        // The comparison is strict, so the tick at exactly the expiry time still checks for an
        // open screen.
        if (player.m_284548_().m_46467_() > pending.expires()) {
            PENDING.remove(player.m_20148_());
            return;
        }
        if (!(player.f_36096_ instanceof MerchantMenu)) {
            return; // the trading screen may not be open yet; keep waiting until expiry
        }
        // If the villager is trading with someone else, the entry stays until it expires.
        if (player.m_284548_().m_8791_(pending.villager()) instanceof Villager villager
                && villager.m_7962_() == player) {
            // The entry is removed before the rechecks, so one interaction sends at most one hint.
            PENDING.remove(player.m_20148_());
            int score = CostumeScoring.total(player);
            // The costume or the night may have changed since the interaction.
            if (score >= CostumeScoring.REQUIRED || !HallowNightManager.isActive(player.m_284548_())) {
                return;
            }
            // The id of the open menu lets the client match the score to the trading screen on
            // display.
            CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new Hint(player.f_36096_.f_38840_, score));
        }
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Leftover entries for a player who has left would otherwise stay in the map.
        PENDING.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        PENDING.clear();
    }
}
