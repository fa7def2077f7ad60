/*
 * Runs the server side of linking two bunting anchors. A static map holds each player's pending
 * first anchor; select stores it, cancels it when the same anchor is clicked again, or validates
 * the second anchor and joins both through connectPair. Each change to the pending state is
 * mirrored to the client with a Preview packet, and logout, dimension change and server stop clear
 * entries.
 */
package com.beltalio.hauntedhallows.decoration;

import com.beltalio.hauntedhallows.block.entity.BuntingAnchorBlockEntity;
import com.beltalio.hauntedhallows.client.BuntingClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Server-owned two-anchor workflow.
 *
 * <p>The first right-click stores the exact anchor and attachment side.  The second right-click
 * connects only after the complete candidate curve is clear, traced segment by segment.
 * </p>
 */
@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BuntingPlacement {
    /**
     * The anchorId is stored along with the position, so a different anchor later placed at the
     * same spot fails the check in start.
     */
    private record Pending(ResourceLocation dimension, BlockPos pos, UUID id, boolean right) {}
    private static final Map<UUID, Pending> PENDING = new HashMap<>();
    /**
     * Both peers must report protocol version 2; the two predicates reject any other value.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("hauntedhallows", "bunting_preview"),
            () -> "2", value -> "2".equals(value), value -> "2".equals(value));

    public static void registerNetwork() {
        CHANNEL.registerMessage(0, Preview.class, Preview::encode, Preview::decode, Preview::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    public static void message(ServerPlayer player, String key) {
        player.m_5661_(Component.m_237115_("message.hauntedhallows.bunting." + key), true);
    }

    private static void send(ServerPlayer player, Pending pending) {
        // A null pending sends a Preview with null pos and id and right false, the form cancel
        // uses; the player's current dimension is always included.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new Preview(player.m_9236_().m_46472_().m_135782_(),
                        pending == null ? null : pending.pos, pending == null ? null : pending.id,
                        pending != null && pending.right));
    }

    public static void cancel(ServerPlayer player) {
        PENDING.remove(player.m_20148_());
        send(player, null);
    }

    private static BuntingAnchorBlockEntity start(ServerPlayer player) {
        // Returns the stored first anchor only while it still holds: same dimension, position
        // passing m_46805_, an anchor block entity with the same anchorId, its stored side free,
        // and the player allowed to use it. Any mismatch cancels, which also sends the empty
        // Preview.
        Pending pending = PENDING.get(player.m_20148_());
        if (pending == null) return null;
        ServerLevel level = player.m_284548_();
        if (!pending.dimension.equals(level.m_46472_().m_135782_()) || !level.m_46805_(pending.pos)
                || !(level.m_7702_(pending.pos) instanceof BuntingAnchorBlockEntity anchor)
                || !pending.id.equals(anchor.anchorId()) || !anchor.free(pending.right) || !anchor.canUse(player)) {
            cancel(player);
            return null;
        }
        return anchor;
    }

    public static boolean clearPath(ServerPlayer player, Vec3 first, Vec3 second) {
        Vec3 previous = first;
        // Walks the curve in 64 steps from progress 1/64, ray-casting each short segment from the
        // previous sample against collision shapes with fluids ignored; any hit, or a sample whose
        // position fails m_46805_, rejects the whole span.
        for (int i = 1; i <= BuntingCurve.SEGMENTS; i++) {
            Vec3 sample = BuntingCurve.point(first, second, i / (double) BuntingCurve.SEGMENTS);
            if (!player.m_9236_().m_46805_(BlockPos.m_274446_(sample))) return false;
            BlockHitResult hit = player.m_9236_().m_45547_(new ClipContext(
                    previous, sample, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
            if (hit.m_6662_() != HitResult.Type.MISS) return false;
            previous = sample;
        }
        return true;
    }

    private static boolean canConnect(ServerPlayer player, BuntingAnchorBlockEntity first, boolean fromRight,
                                      BlockPos pos, Direction facing, boolean right) {
        Vec3 firstPoint = BuntingCurve.attachment(first.m_58899_(), first.facing(), fromRight);
        Vec3 secondPoint = BuntingCurve.attachment(pos, facing, right);
        // Range is checked first so the player gets the range message; a failed m_7966_ check on
        // either end returns false with no message.
        if (!BuntingCurve.inRange(firstPoint, secondPoint)) {
            message(player, "range"); return false;
        }
        if (!player.m_9236_().m_7966_(player, first.m_58899_()) || !player.m_9236_().m_7966_(player, pos))
            return false;
        if (!clearPath(player, firstPoint, secondPoint)) {
            message(player, "blocked"); return false;
        }
        return true;
    }

    /** Vetoes a normal-looking block that would be placed in another endpoint's rope. */
    public static boolean beforePlace(ServerPlayer player, BlockPos pos, Direction facing) {
        // With no valid pending anchor, placement is allowed; otherwise the block at pos is tested
        // as a second endpoint on its false side. PENDING.get is not null here because start only
        // returns an anchor when an entry exists.
        BuntingAnchorBlockEntity first = start(player);
        return first == null || canConnect(player, first, PENDING.get(player.m_20148_()).right, pos, facing, false);
    }

    public static void select(ServerPlayer player, BuntingAnchorBlockEntity anchor) {
        if (!anchor.canUse(player)) {
            message(player, "owner"); return;
        }
        if (!anchor.hasFreeSide()) {
            message(player, "occupied"); return;
        }
        BuntingAnchorBlockEntity first = start(player);
        if (first == anchor) {
            cancel(player); message(player, "cancelled"); return;
        }
        if (first == null) {
            // First click: record this anchor with the side freeSide(true) reports, then send the
            // preview.
            Pending pending = new Pending(player.m_9236_().m_46472_().m_135782_(), anchor.m_58899_().m_7949_(),
                    anchor.anchorId(), anchor.freeSide(true));
            PENDING.put(player.m_20148_(), pending);
            send(player, pending);
            message(player, "first");
            return;
        }
        if (first.connectedTo(anchor.anchorId())) {
            message(player, "duplicate"); return;
        }
        boolean firstRight = PENDING.get(player.m_20148_()).right;
        // The second anchor's side comes from freeSide(false), while the first keeps the side
        // stored on the first click.
        boolean secondRight = anchor.freeSide(false);
        if (!canConnect(player, first, firstRight, anchor.m_58899_(), anchor.facing(), secondRight)) return;
        UUID connectionId = UUID.randomUUID();
        // Icon count follows the distance between the two attachment points, so a 5-block span
        // picks 5 designs; both ends share the one new connection id.
        List<ResourceLocation> icons = BuntingDesigns.choose(player.m_217043_(),
                BuntingCurve.iconCount(BuntingCurve.attachment(first.m_58899_(), first.facing(), firstRight),
                        BuntingCurve.attachment(anchor.m_58899_(), anchor.facing(), secondRight)));
        // Pending is cleared only when connectPair succeeds; otherwise it stays, so the player can
        // retry from the same first anchor.
        if (BuntingAnchorBlockEntity.connectPair(first, firstRight, anchor, secondRight, connectionId, icons)) {
            cancel(player);
            message(player, "connected");
        }
    }

    @SubscribeEvent public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Only removes the entry; no Preview is sent because the player is leaving.
        PENDING.remove(event.getEntity().m_20148_());
    }
    @SubscribeEvent public static void changedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) cancel(player);
    }
    /**
     * The map is static, so without this its entries would carry into a later server started in
     * the same process.
     */
    @SubscribeEvent public static void stopped(ServerStoppedEvent event) { PENDING.clear(); }

    public record Preview(ResourceLocation dimension, BlockPos pos, UUID id, boolean right) {
        static void encode(Preview message, FriendlyByteBuf buffer) {
            // Wire format: dimension, a presence flag, then pos, id and right only when pos is
            // set; decode reads the same order and yields null pos and id with right false when
            // the flag is false.
            buffer.m_130085_(message.dimension); buffer.writeBoolean(message.pos != null);
            if (message.pos != null) { buffer.m_130064_(message.pos); buffer.m_130077_(message.id); buffer.writeBoolean(message.right); }
        }
        static Preview decode(FriendlyByteBuf buffer) {
            ResourceLocation dimension = buffer.m_130281_();
            return buffer.readBoolean() ? new Preview(dimension, buffer.m_130135_(), buffer.m_130259_(), buffer.readBoolean())
                    : new Preview(dimension, null, null, false);
        }
        static void handle(Preview message, Supplier<NetworkEvent.Context> supplier) {
            NetworkEvent.Context context = supplier.get();
            // enqueueWork moves the update onto the main thread, and DistExecutor runs the
            // BuntingClient call only on the client dist, so a dedicated server never touches it.
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                    BuntingClient.setPreview(
                            message.dimension, message.pos, message.id, message.right)));
            context.setPacketHandled(true);
        }
    }

    private BuntingPlacement() {}
}
