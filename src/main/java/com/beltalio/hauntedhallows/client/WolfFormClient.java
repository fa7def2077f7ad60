package com.beltalio.hauntedhallows.client;

import com.beltalio.hauntedhallows.werewolf.WolfFormNetwork;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.WolfModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WolfRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Renders wolf-form players as wolves, using a client-side avatar wolf per
 * player that mirrors the player's render state.
 */
@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class WolfFormClient {

    /**
     * Marks avatar wolves, so the mouth layer only draws for them.
     */
    private static final String AVATAR_TAG = "hauntedhallows_player_wolf";

    /** Players the server has told us are currently in wolf form. */
    private static final Set<UUID> ACTIVE = new HashSet<>();
    private static final Map<UUID, Avatar> AVATARS = new HashMap<>();
    /**
     * The dispatcher's wolf renderer seen last. A different object means the avatar renderer must
     * be rebuilt.
     */
    private static EntityRenderer<?> resourceRenderer;
    private static WolfRenderer avatarRenderer;

    private WolfFormClient() { }

    @Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Setup {
        @SubscribeEvent
        public static void setup(FMLClientSetupEvent event) {
            // Both hooks are set on the main thread. Until then, the network side has no client
            // query or receiver.
            event.enqueueWork(() -> {
                WolfFormNetwork.clientQuery = ACTIVE::contains;
                WolfFormNetwork.clientReceiver = WolfFormClient::receive;
            });
        }
    }

    private static void receive(UUID playerId, boolean active) {
        if (active) {
            ACTIVE.add(playerId);
        } else {
            ACTIVE.remove(playerId);
            // An avatar is kept only while its player is in wolf form.
            AVATARS.remove(playerId);
        }
        // the form changed - have the player recompute its dimensions
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level != null) {
            Player player = level.m_46003_(playerId);
            if (player != null) player.m_6210_();
        }
    }

    /**
     * The avatar wolf for the player, created anew when none exists yet or
     * the stored one belongs to a different player instance.
     */
    private static Wolf avatar(Player player) {
        Avatar stored = AVATARS.get(player.m_20148_());
        // Compared by identity, so a new player object with the same UUID gets a fresh wolf in its
        // current level instead of one tied to the old object.
        if (stored == null || stored.source() != player) {
            Wolf wolf = new Wolf(EntityType.f_20499_, player.m_9236_());
            wolf.m_146762_(0);
            wolf.m_20049_(AVATAR_TAG);
            stored = new Avatar(player, wolf);
            AVATARS.put(player.m_20148_(), stored);
            // The new avatar is in place, so the player's dimensions are recomputed.
            player.m_6210_();
        }
        return stored.wolf();
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        // Runs once per tick, in the END phase.
        if (event.phase != TickEvent.Phase.END) return;
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) {
            // Without a level no avatar can be drawn. ACTIVE is left as it is.
            AVATARS.clear();
            return;
        }
        // feed the players' walk speed to their avatars and drop avatars of
        // players that are gone or no longer in wolf form
        Set<UUID> present = new HashSet<>();
        for (Player player : level.m_6907_()) {
            if (ACTIVE.contains(player.m_20148_())) {
                present.add(player.m_20148_());
                avatar(player).f_267362_.m_267566_(
                        player.f_267362_.m_267731_(), 1.0f);
            }
        }
        // Drops every avatar whose player was not seen in wolf form this tick.
        AVATARS.keySet().removeIf(id -> !present.contains(id));
    }

    /**
     * Runs first, so listeners that skip cancelled events never draw the player model.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void render(RenderPlayerEvent.Pre event) {
        Player player = event.getEntity();
        // Players not in wolf form are left to the normal renderer.
        if (!ACTIVE.contains(player.m_20148_())) return;

        Wolf wolf = avatar(player);
        // mirror the player's render state, interpolation pairs included
        wolf.f_19797_ = player.f_19797_;
        wolf.f_19854_ = player.f_19854_;
        wolf.f_19855_ = player.f_19855_;
        wolf.f_19856_ = player.f_19856_;
        // Position and motion come after the previous-tick fields, and the player's current values
        // go to the wolf.
        wolf.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        wolf.m_20256_(player.m_20184_());
        wolf.f_19859_ = player.f_19859_;
        wolf.m_146922_(player.m_146908_());
        wolf.f_19860_ = player.f_19860_;
        wolf.m_146926_(player.m_146909_());
        wolf.f_20884_ = player.f_20884_;
        wolf.f_20883_ = player.f_20883_;
        wolf.f_20886_ = player.f_20886_;
        wolf.f_20885_ = player.f_20885_;
        wolf.m_6842_(player.m_20145_());
        wolf.f_20916_ = player.f_20916_;
        wolf.f_20919_ = player.f_20919_;
        wolf.m_6593_(player.m_5446_());
        // name shown for other visible players only
        wolf.m_20340_(player != Minecraft.m_91087_().f_91074_ && !player.m_20145_());
        // the wolf carries the main-hand item, or the off-hand item when the
        // main hand is empty
        wolf.m_8061_(EquipmentSlot.MAINHAND,
                (player.m_21205_().m_41619_() ? player.m_21206_() : player.m_21205_()).m_41777_());

        // The avatar renderer is built here, on the render path, from the client's live parts.
        Minecraft minecraft = Minecraft.m_91087_();
        EntityRenderDispatcher dispatcher = minecraft.m_91290_();
        EntityRenderer<?> current = dispatcher.m_114382_(wolf);
        // Compared by identity, so a rebuilt dispatcher renderer triggers a new avatar renderer
        // with the mouth layer.
        if (avatarRenderer == null || resourceRenderer != current) {
            // rebuild the avatar renderer whenever the dispatcher's wolf
            // renderer changes
            resourceRenderer = current;
            avatarRenderer = new AvatarRenderer(new EntityRendererProvider.Context(
                    dispatcher, minecraft.m_91291_(),
                    minecraft.m_91289_(), dispatcher.m_234586_(),
                    minecraft.m_91098_(), minecraft.m_167973_(), minecraft.f_91062_));
        }

        PoseStack pose = event.getPoseStack();
        pose.m_85836_();
        // the avatar is drawn at 1.5x wolf size
        pose.m_85841_(1.5f, 1.5f, 1.5f);
        // The pop in finally keeps the pose stack balanced for the rest of the frame even if
        // drawing throws.
        try {
            // The yaw argument is built from the player's previous and current yaw and the partial
            // tick, matching the mirrored fields above.
            avatarRenderer.m_7392_(wolf,
                    Mth.m_14189_(event.getPartialTick(),
                            player.f_19859_, player.m_146908_()),
                    event.getPartialTick(),
                    pose, event.getMultiBufferSource(), event.getPackedLight());
        } finally {
            pose.m_85849_();
        }
        // Cancelled only after the wolf is drawn, so the player model is replaced rather than also
        // drawn.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void hands(RenderHandEvent event) {
        // no first-person hands in wolf form
        Player player = Minecraft.m_91087_().f_91074_;
        if (player != null && ACTIVE.contains(player.m_20148_())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Server state ends with the connection, and nothing is carried into the next session.
        ACTIVE.clear();
        AVATARS.clear();
        // the renderer is rebuilt on the next render
        avatarRenderer = null;
        resourceRenderer = null;
    }

    private record Avatar(Player source, Wolf wolf) { }

    /** A wolf renderer with an extra layer for the item held in the mouth. */
    private static final class AvatarRenderer extends WolfRenderer {
        AvatarRenderer(EntityRendererProvider.Context context) {
            super(context);
            // Added once per renderer. A rebuild adds it to the new renderer.
            this.m_115326_(new MouthItem(this));
        }
    }

    /** Draws an avatar wolf's main-hand item in its jaws. */
    private static final class MouthItem extends RenderLayer<Wolf, WolfModel<Wolf>> {
        MouthItem(WolfRenderer renderer) { super(renderer); }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light,
                Wolf wolf, float limbSwing, float limbSwingAmount, float partialTick,
                float ageInTicks, float netHeadYaw, float headPitch) {
            // Ordinary wolves and invisible avatars get no mouth item.
            if (!wolf.m_19880_().contains(AVATAR_TAG) || wolf.m_20145_()) return;
            ItemStack stack = wolf.m_21205_();
            if (stack.m_41619_()) return;
            pose.m_85836_();
            // pivot at the head, follow its yaw and pitch, then move forward
            // to the mouth and lay the item flat
            pose.m_85837_(-0.0625, 0.84375, -0.4375);
            // The rotations come before the forward move, so the item swings with the head instead
            // of turning in place. The offsets are in sixteenths and thirty-seconds of a block:
            // -1/16, 27/32, -7/16, then 1/16, 2/16, -6/16, all enlarged by the outer 1.5 scale.
            pose.m_252781_(Axis.f_252436_.m_252977_(netHeadYaw));
            pose.m_252781_(Axis.f_252529_.m_252977_(headPitch));
            pose.m_85837_(0.0625, 0.125, -0.375);
            // 90 degrees about the second axis lays the item flat in the jaws.
            pose.m_252781_(Axis.f_252529_.m_252977_(90.0f));
            Minecraft.m_91087_().m_91291_().m_269491_(wolf, stack,
                    ItemDisplayContext.GROUND, false, pose, buffers,
                    wolf.m_9236_(), light, OverlayTexture.f_118083_, wolf.m_19879_());
            pose.m_85849_();
        }
    }
}
