/*
 * At every login of a ServerPlayer, sends that player one chat message made of three appended text
 * parts: a gold bold thank-you line, a gray note that the mod is still being worked on, and a
 * light purple sign-off.
 */
package com.beltalio.hauntedhallows.event;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ReleaseWelcomeEvents {
    private ReleaseWelcomeEvents() {
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Players that are not ServerPlayer instances get nothing.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // The second and third parts start with newlines, so the single message shows as separate
        // lines, each with its own formatting.
        player.m_213846_(Component.m_237119_()
                .m_7220_(Component.m_237113_("Thanks for installing Haunted Hallows!")
                        .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD))
                .m_7220_(Component.m_237113_("\nI've put a lot of effort into this mod, but it is still unfinished. I wanted to make sure it released before Halloween 2026!\nFeatures will change and improve over time through patches, so please be patient while I keep working on it! Check the Mod Page regularly for Updates!").m_130940_(ChatFormatting.GRAY))
                .m_7220_(Component.m_237113_("\n- Lantern Warden").m_130940_(ChatFormatting.LIGHT_PURPLE)));
    }
}
