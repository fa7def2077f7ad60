/*
 * Registers the menu type for the treat trade screen, built from TreatTradeMenu's constructor, and
 * attaches it through register(IEventBus).
 */
package com.beltalio.hauntedhallows.registry;

import com.beltalio.hauntedhallows.menu.TreatTradeMenu;

import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Menu type for the treat trade screen, typed as the vanilla
 * {@link MerchantMenu}.
 */
public final class ModTreatMenus {

    /**
     * Kept private, so the register can be attached only through register below.
     */
    private static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "hauntedhallows");

    /**
     * The constructor reference must fit MenuType's factory shape and yield a MerchantMenu,
     * because the type is declared as MenuType<MerchantMenu>, and the second argument is
     * FeatureFlags.f_244332_.
     */
    public static final RegistryObject<MenuType<MerchantMenu>> TREAT_TRADE =
            MENUS.register("treat_trade", () -> new MenuType<>(TreatTradeMenu::new, FeatureFlags.f_244332_));

    private ModTreatMenus() {}

    /**
     * Must run during mod setup, before anything calls TREAT_TRADE.get().
     */
    public static void register(IEventBus bus) {
        MENUS.register(bus);
    }
}
