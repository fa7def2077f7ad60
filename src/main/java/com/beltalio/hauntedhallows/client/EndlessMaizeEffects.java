package com.beltalio.hauntedhallows.client;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only effects, registered under the ID below. A dimension uses them only if its type
 * references that ID.
 */
@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class EndlessMaizeEffects extends DimensionSpecialEffects {

    public EndlessMaizeEffects() {
        // NaN cloud level: no clouds; no sky rendering.
        super(Float.NaN, true, SkyType.NONE, false, false);
    }

    /** Fixed near-black fog colour, whatever the sun height. */
    @Override
    public Vec3 m_5927_(Vec3 fogColor, float sunHeight) {
        // RGB components range from 0 to 1. The slightly higher blue gives the near-black fog a
        // faint blue cast.
        return new Vec3(0.025, 0.025, 0.035);
    }

    /** Never foggy at any position. */
    @Override
    public boolean m_5781_(int x, int z) {
        return false;
    }

    /** Registers these effects as hauntedhallows:endless_maize. */
    @SubscribeEvent
    public static void registerEffects(RegisterDimensionSpecialEffectsEvent event) {
        event.register(new ResourceLocation("hauntedhallows", "endless_maize"), new EndlessMaizeEffects());
    }
}
