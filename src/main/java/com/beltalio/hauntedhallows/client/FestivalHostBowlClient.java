package com.beltalio.hauntedhallows.client;

import com.beltalio.hauntedhallows.festival.FestivalHostBowl;
import com.beltalio.hauntedhallows.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws the festival host's treat bowl on the client.
 *
 * <p>The server names the residents that should show the bowl; each entry expires on its own
 * if it is not refreshed or cleared. The bowl uses {@link ItemDisplayContext#GROUND}.</p>
 */
@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class FestivalHostBowlClient {

    /** How long an unrefreshed showing state keeps showing the bowl. */
    private static final long VISIBILITY_TICKS = 80L;

    /** UUID -> client tick after which the bowl disappears. */
    private static final Map<UUID, Long> SHOWING_UNTIL = new HashMap<>();

    /** The level the entries belong to; they are dropped when it changes. */
    private static ClientLevel currentLevel;

    /** Client ticks counted once per unpaused client tick, the time base the expiry runs in. */
    private static long clientTicks;

    private FestivalHostBowlClient() {
    }

    // Forget every entry once the client switches to another level (or leaves one).
    private static void checkLevel() {
        // Reads the client's current level, which is null while no world is loaded. The check is
        // by identity, so even a new level object for the same dimension clears every entry.
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level != currentLevel) {
            SHOWING_UNTIL.clear();
            currentLevel = level;
        }
    }

    /**
     * Records one resident's showing state, if it is for the dimension the client is in.
     */
    public static void accept(FestivalHostBowl.State state) {
        // Runs before storing, so a state that arrives right after a level change is not kept and
        // then wiped by the next tick's check.
        checkLevel();
        // States for any other dimension are dropped, not kept for later.
        if (currentLevel == null || !currentLevel.m_46472_().m_135782_().equals(state.dimension())) {
            return;
        }
        if (state.showing()) {
            // A state received at clientTicks 1000 shows until 1080, and each repeated showing
            // state pushes the deadline further out.
            SHOWING_UNTIL.put(state.resident(), clientTicks + VISIBILITY_TICKS);
        } else {
            SHOWING_UNTIL.remove(state.resident());
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        // Counts only in the END phase, so the clock advances once per client tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        checkLevel();
        // While paused the clock stops, so entries don't expire behind a pause screen. The level
        // check above still runs.
        if (Minecraft.m_91087_().m_91104_()) {
            return;
        }
        clientTicks++;
        // Drops every entry whose deadline has been reached. This matches the strict check in
        // showing(), where a deadline equal to clientTicks is already hidden.
        SHOWING_UNTIL.values().removeIf(until -> until <= clientTicks);
    }

    private static boolean showing(Villager villager) {
        // A resident with no entry gets Long.MIN_VALUE, which is never greater than clientTicks
        // because the clock starts at 0 and only grows.
        return villager.m_9236_() == currentLevel
                && !villager.m_6162_() && !villager.m_20145_()
                && SHOWING_UNTIL.getOrDefault(villager.m_20148_(), Long.MIN_VALUE) > clientTicks;
    }

    /** Adds the bowl layer to the villager renderer once the renderers are set up. */
    @Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Registration {

        private Registration() {
        }

        @SubscribeEvent
        public static void layers(EntityRenderersEvent.AddLayers event) {
            // Skips adding the layer if the villager renderer is not a VillagerRenderer.
            if (event.getRenderer(EntityType.f_20492_) instanceof VillagerRenderer villager) {
                villager.m_115326_(new BowlLayer(villager, Minecraft.m_91087_().m_91290_().m_234586_()));
            }
        }
    }

    /** Draws the treat bowl in front of the villager while it is showing. */
    private static final class BowlLayer extends RenderLayer<Villager, VillagerModel<Villager>> {

        private final ItemInHandRenderer items;

        BowlLayer(VillagerRenderer renderer, ItemInHandRenderer items) {
            super(renderer);
            this.items = items;
        }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, Villager villager,
                           float limbSwing, float limbAmount, float partialTick, float age,
                           float headYaw, float headPitch) {
            if (!showing(villager)) {
                return;
            }
            // Push and pop are paired, so the offset and rotation don't carry into later layers.
            pose.m_85836_();
            // Step out ahead of the villager and turn the bowl 180 degrees about the x axis.
            pose.m_252880_(0.0F, 0.4F, -0.4F);
            pose.m_252781_(Axis.f_252529_.m_252977_(180.0F));
            items.m_269530_(villager, new ItemStack(ModItems.TREAT_BOWL.get()),
                    ItemDisplayContext.GROUND, false, pose, buffers, light);
            pose.m_85849_();
        }
    }
}
