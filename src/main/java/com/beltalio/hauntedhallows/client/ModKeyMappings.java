/*
 * Declares three in-game key mappings in one shared category, with default keys J, V and G, and
 * registers them when Forge fires RegisterKeyMappingsEvent on the client mod bus. The mappings are
 * public static fields so other client code can read them.
 */
package com.beltalio.hauntedhallows.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

/**
 * Value Dist.CLIENT limits this subscriber to the physical client, and bus MOD routes it to
 * mod-lifecycle events.
 */
@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ModKeyMappings {
    private ModKeyMappings() {}

    /**
     * KeyConflictContext.IN_GAME limits conflicts to in-game use, so this key may share a binding
     * with GUI-only mappings.
     */
    public static final KeyMapping OPEN_HALLOW_JOURNAL = new KeyMapping(
            "key.hauntedhallows.open_hallow_journal",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_J,
            "key.categories.hauntedhallows"
    );

    public static final KeyMapping TOGGLE_BAT_FORM = new KeyMapping(
            "key.hauntedhallows.toggle_bat_form",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_V,
            "key.categories.hauntedhallows"
    );

    public static final KeyMapping ARMOUR_ABILITY = new KeyMapping(
            "key.hauntedhallows.armour_ability",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_G,
            "key.categories.hauntedhallows"
    );

    /**
     * Each mapping must be registered here before it can be bound or read.
     */
    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_HALLOW_JOURNAL);
        event.register(TOGGLE_BAT_FORM);
        event.register(ARMOUR_ABILITY);
    }
}
