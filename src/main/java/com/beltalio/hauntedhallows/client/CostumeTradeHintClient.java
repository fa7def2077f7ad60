package com.beltalio.hauntedhallows.client;

import com.beltalio.hauntedhallows.festival.CostumeScoring;
import com.beltalio.hauntedhallows.festival.CostumeTradeHint;

import java.lang.ref.WeakReference;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client-side half of {@link CostumeTradeHint}: remembers the score received for the
 * open merchant screen and draws it as a hint box above that screen.
 */
@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class CostumeTradeHintClient {

    private CostumeTradeHintClient() {}

    // Weak so a closed screen isn't kept alive; the hint is only drawn over this
    // exact screen instance.
    private static WeakReference<MerchantScreen> hintedScreen = new WeakReference<>(null);
    /**
     * This score belongs only to hintedScreen and has no meaning once that reference is empty.
     */
    private static int score;

    @Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Setup {

        @SubscribeEvent
        public static void setup(FMLClientSetupEvent event) {
            // Installs this class as CostumeTradeHint's client receiver, using enqueueWork to run
            // it on the main thread.
            event.enqueueWork(() -> CostumeTradeHint.clientReceiver = CostumeTradeHintClient::accept);
        }
    }

    /**
     * A score is kept only when the open screen is a merchant screen with a matching container ID.
     * Scores for another or a closed menu are dropped, and a new match replaces the previous hint.
     */
    private static void accept(int containerId, int newScore) {
        Screen screen = Minecraft.m_91087_().f_91080_;
        if (screen instanceof MerchantScreen merchantScreen
                && merchantScreen.m_6262_().f_38840_ == containerId) {
            hintedScreen = new WeakReference<>(merchantScreen);
            score = newScore;
        }
    }

    @SubscribeEvent
    public static void render(ScreenEvent.Render.Post event) {
        MerchantScreen merchantScreen = hintedScreen.get();
        // Nothing is drawn until a matching score arrives, or once the hinted screen has been
        // replaced or collected.
        if (merchantScreen == null || event.getScreen() != merchantScreen) {
            return;
        }
        Font font = Minecraft.m_91087_().f_91062_;
        GuiGraphics graphics = event.getGuiGraphics();
        MutableComponent text = Component.m_237110_("message.hauntedhallows.treat_trade.costume_hint",
                new Object[] {score, CostumeScoring.REQUIRED});
        // Wrap to at most 260px, narrowing with the window but never below 80px.
        int wrapWidth = Math.min(260, Math.max(80, merchantScreen.f_96543_ - 16));
        // Example: a 200px-wide screen wraps at 184px, a 90px screen at 80px and a 400px screen at
        // 260px.
        List<FormattedCharSequence> lines = font.m_92923_(text, wrapWidth);
        // The box is one font line per wrapped line plus 4px padding at top and bottom. With 2
        // lines and a 9px line height that makes 26px.
        int boxHeight = (lines.size() * font.f_92806_) + 8;
        // Sit just above the 166px-tall merchant panel, kept on-screen at the top.
        int boxTop = Math.max(2, (merchantScreen.f_96544_ - 166) / 2 - boxHeight - 4);
        // Example: on a 240px-tall screen with a 26px box, the top is (240 - 166) / 2 - 26 - 4 =
        // 7. The fill extends 4px past the wrap width on each side.
        int boxLeft = (merchantScreen.f_96543_ - wrapWidth) / 2;
        graphics.m_280509_(boxLeft - 4, boxTop, boxLeft + wrapWidth + 4, boxTop + boxHeight, 0xE0201710);
        int y = boxTop + 4;
        for (FormattedCharSequence line : lines) {
            int lineWidth = font.m_92724_(line);
            // Each line is centred on its own width rather than left-aligned in the box.
            graphics.m_280649_(font, line, (merchantScreen.f_96543_ - lineWidth) / 2, y, 0xFFFFCC77, true);
            y += font.f_92806_;
        }
    }
}
