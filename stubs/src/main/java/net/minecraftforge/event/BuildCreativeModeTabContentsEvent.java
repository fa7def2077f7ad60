// Stand-in for Forge's net.minecraftforge.event.BuildCreativeModeTabContentsEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class BuildCreativeModeTabContentsEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
    private final ResourceKey<CreativeModeTab> tabKey;
    public final List<ItemStack> entries = new ArrayList<>();
    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) { this.tabKey = tabKey; }
    public ResourceKey<CreativeModeTab> getTabKey() { return tabKey; }
    /**
     * Adds a one-item stack with no tab visibility, which Forge stores alongside each entry.
     */
    public void accept(Supplier<? extends ItemLike> item) { entries.add(new ItemStack(item.get())); }
}
