package com.beltalio.hauntedhallows.client;

import com.beltalio.hauntedhallows.network.ModNetworking;
import com.beltalio.hauntedhallows.vampire.BatFormManager;
import com.beltalio.hauntedhallows.werewolf.WolfFormController;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side vampire bat form: render the player as a {@link Bat} and handle the toggle.
 */
@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT)
public final class BatFormClientEvents {

    /** Render-bats keyed by their player's UUID, reused across frames. */
    private static final Map<UUID, Bat> RENDER_BATS = new HashMap<>();

    private BatFormClientEvents() { }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Keys are handled once per tick, at END.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        // These loops run until the mapping reports false, so several presses in one tick each
        // send their own request.
        while (ModKeyMappings.TOGGLE_BAT_FORM.m_90859_()) {
            ModNetworking.requestBatFormToggle();
        }
        while (ModKeyMappings.ARMOUR_ABILITY.m_90859_()) {
            ModNetworking.requestSpectralPhase();
        }
    }

    /**
     * When a player is in bat form, don't render them as a humanoid; render a {@link Bat}
     * entity in their place instead.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void renderBatForm(RenderPlayerEvent.Pre event) {
        Player player = event.getEntity();
        // Wolf form takes precedence: no bat is drawn and this handler does not cancel.
        if (WolfFormController.isWolf(player)) return;
        if (!BatFormManager.isInBatForm(player)) return;

        Bat bat = RENDER_BATS.get(player.m_20148_());
        // The bat is rebuilt when the player's level changes, since a bat is created for one
        // level.
        if (bat == null || bat.m_9236_() != player.m_9236_()) {
            bat = new Bat(EntityType.f_20549_, player.m_9236_());
            RENDER_BATS.put(player.m_20148_(), bat);
        }

        float pt = event.getPartialTick();
        float yRot = Mth.m_14189_(pt, player.f_19859_, player.m_146908_());
        float xRot = Mth.m_14179_(pt, player.f_19860_, player.m_146909_());

        bat.m_27456_(false);           // setResting(false): wings spread, not roosting
        bat.f_19797_ = player.f_19797_;  // tickCount — drive the wing flap animation
        bat.f_19854_ = player.f_19854_;  // xo (previous tick coordinates)
        bat.f_19855_ = player.f_19855_;  // yo
        bat.f_19856_ = player.f_19856_;  // zo
        bat.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        bat.m_20256_(player.m_20184_());  // copy motion
        bat.f_19859_ = yRot;
        bat.m_146922_(yRot);
        bat.f_19860_ = xRot;
        bat.m_146926_(xRot);
        bat.f_20884_ = yRot;  // yBodyRot
        bat.f_20883_ = yRot;
        bat.f_20886_ = yRot;
        bat.m_5616_(yRot);        // setYHeadRot

        // Render the synced bat with the player's pose stack, buffers and light.
        Minecraft mc = Minecraft.m_91087_();
        EntityRenderDispatcher dispatcher =
                mc.m_91290_();

        EntityRenderer<? super Bat> renderer =
                dispatcher.m_114382_(bat);

        // Pushing and popping keeps the bat renderer's transforms out of the event's pose stack.
        event.getPoseStack().m_85836_();
        renderer.m_7392_(bat, yRot, pt, event.getPoseStack(),
                event.getMultiBufferSource(), event.getPackedLight());
        event.getPoseStack().m_85849_();

        // Cancelling skips the humanoid render. HIGHEST priority makes this handler run before the
        // others.
        event.setCanceled(true);
    }

    /** Hide the first-person hands while in bat form. */
    @SubscribeEvent
    public static void hideFirstPersonHands(RenderHandEvent event) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player != null && BatFormManager.isInBatForm(player)) event.setCanceled(true);
    }
}
