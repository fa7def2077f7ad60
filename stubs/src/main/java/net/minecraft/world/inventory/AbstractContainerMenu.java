// Stand-in for Minecraft 1.20.1's net.minecraft.world.inventory.AbstractContainerMenu: holds only what Haunted Hallows uses.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerMenu {
    @Nullable private final MenuType<?> menuType;
    public final int f_38840_;
    public AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) { this.menuType = menuType; this.f_38840_ = containerId; }
    public MenuType<?> m_6772_() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }
    /**
     * Empty; Minecraft's version returns or drops the cursor-held stack.
     */
    public void m_6877_(Player player) {}
}
