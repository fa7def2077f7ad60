// Stand-in for Minecraft 1.20.1's net.minecraft.world.inventory.MenuType: holds only what Haunted Hallows uses.
package net.minecraft.world.inventory;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;

public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<MerchantMenu> f_39969_ = Registry.register(BuiltInRegistries.MENU, new ResourceLocation("merchant"), new MenuType<>(MerchantMenu::new, FeatureFlags.f_244332_));
    /**
     * Builds no menu here; Minecraft's generic_9x3 factory makes a three-row chest menu.
     */
    public static final MenuType<ChestMenu> f_39959_ = Registry.register(BuiltInRegistries.MENU, new ResourceLocation("generic_9x3"), new MenuType<>((id, inventory) -> null, FeatureFlags.f_244332_)); // no chest screen is drawn
    private final MenuSupplier<T> constructor;
    /**
     * Flags are dropped; Minecraft keeps them.
     */
    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) { this.constructor = constructor; }
    public T m_39985_(int id, Inventory inventory) { return constructor.m_39994_(id, inventory); }
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T m_39994_(int id, Inventory inventory);
    }
}
