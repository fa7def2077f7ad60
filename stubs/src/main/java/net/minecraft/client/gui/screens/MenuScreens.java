// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.MenuScreens: holds only what Haunted Hallows uses.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    public static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();
    static { m_96206_(MenuType.f_39969_, net.minecraft.client.gui.screens.inventory.MerchantScreen::new); }
    /**
     * A second registration for the same type replaces the first here, while Minecraft throws an
     * IllegalStateException.
     */
    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> factory) { SCREENS.put(type, factory); }
    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> ScreenConstructor<M, ?> get(MenuType<?> type) { return (ScreenConstructor<M, ?>) SCREENS.get(type); }
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
