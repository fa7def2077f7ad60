/*
 * Entry point for the mod, built once by the loader: it registers the server-side calendar config
 * and then hands the mod event bus to each registry holder so their entries and listeners are
 * attached before loading continues. Most holders take the bus, while networking and the host bowl
 * register without it, and two steps add method listeners instead of registries.
 */
package com.beltalio.hauntedhallows;

import com.beltalio.hauntedhallows.config.HallowCalendarConfig;
import com.beltalio.hauntedhallows.festival.FestivalHostBowl;
import com.beltalio.hauntedhallows.network.ModNetworking;
import com.beltalio.hauntedhallows.registry.ModBlockEntities;
import com.beltalio.hauntedhallows.registry.ModBlocks;
import com.beltalio.hauntedhallows.registry.ModBrewingRecipes;
import com.beltalio.hauntedhallows.registry.ModBunting;
import com.beltalio.hauntedhallows.registry.ModCastleProcessors;
import com.beltalio.hauntedhallows.registry.ModCreativeTabs;
import com.beltalio.hauntedhallows.registry.ModDecorations;
import com.beltalio.hauntedhallows.registry.ModEffects;
import com.beltalio.hauntedhallows.registry.ModEntities;
import com.beltalio.hauntedhallows.registry.ModFestivalEntities;
import com.beltalio.hauntedhallows.registry.ModFestivalSounds;
import com.beltalio.hauntedhallows.registry.ModItems;
import com.beltalio.hauntedhallows.registry.ModLootModifiers;
import com.beltalio.hauntedhallows.registry.ModMusicDiscs;
import com.beltalio.hauntedhallows.registry.ModPotions;
import com.beltalio.hauntedhallows.registry.ModRecipeSerializers;
import com.beltalio.hauntedhallows.registry.ModStructureTypes;
import com.beltalio.hauntedhallows.registry.ModTreatMenus;
import com.beltalio.hauntedhallows.registry.ModTrophies;
import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(HauntedHallows.MODID)
public final class HauntedHallows {
    public static final String MODID = "hauntedhallows";
    public static final Logger LOGGER = LogUtils.getLogger();

    public HauntedHallows(FMLJavaModLoadingContext context) {
        // The calendar settings are a SERVER config, so they are read per world from their own
        // named file rather than a shared client file.
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.SERVER,
                HallowCalendarConfig.SPEC,
                "hauntedhallows-calendar.toml");
        IEventBus modEventBus = context.getModEventBus();

        ModPotions.register(FMLJavaModLoadingContext.get().getModEventBus());
        // Brewing recipes are hooked as an event listener, so ModBrewingRecipes.register runs only
        // when that event is fired on the bus, not at this point in the constructor.
        modEventBus.addListener(ModBrewingRecipes::register);
        ModEffects.register(modEventBus);
        ModEntities.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModFestivalSounds.register(modEventBus);
        ModMusicDiscs.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModRecipeSerializers.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        ModStructureTypes.register(modEventBus);
        ModLootModifiers.register(modEventBus);
        // Takes no bus, so networking setup does not wait on a mod-bus event.
        ModNetworking.register();
        // Adds creative-tab contents from ModItems through a listener, separate from the
        // ModCreativeTabs registration above.
        modEventBus.addListener(ModItems::addCreative);

        ModTreatMenus.register(modEventBus);

        ModFestivalEntities.register(modEventBus);

        ModTrophies.register(modEventBus);

        ModCastleProcessors.register(modEventBus);

        // Also registered without the bus, unlike the festival registries around it.
        FestivalHostBowl.register();

        ModDecorations.register(modEventBus);

        ModBunting.register(modEventBus);
    }
}
