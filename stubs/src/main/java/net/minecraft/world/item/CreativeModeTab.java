// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.CreativeModeTab: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.loading.FMLLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private List<ItemStack> displayItems;
    CreativeModeTab(Component displayName, Supplier<ItemStack> iconGenerator, DisplayItemsGenerator displayItemsGenerator) {
        this.displayName = displayName; this.iconGenerator = iconGenerator; this.displayItemsGenerator = displayItemsGenerator;
    }
    public static Builder builder() { return new Builder(); }
    public Component m_40786_() { return displayName; }
    /**
     * The game's tab calls the icon supplier once and keeps the stack; this stub calls it every
     * time.
     */
    public ItemStack m_40787_() { return iconGenerator.get(); }
    /**
     * Unlike the game, this keeps no search list, so SEARCH_TAB_ONLY stacks are lost, and
     * duplicates and stack sizes go unchecked.
     */
    public void m_269498_(ItemDisplayParameters parameters) {
        List<ItemStack> display = new ArrayList<>();
        displayItemsGenerator.m_257865_(parameters, (stack, visibility) -> { if (visibility != TabVisibility.SEARCH_TAB_ONLY) display.add(stack); });
        BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(BuiltInRegistries.registry(Registries.f_279569_).m_203611_()
                .filter(h -> h.m_203334_() == this).findFirst().orElseThrow().m_205785_());
        FMLLoader.MOD_BUSES.forEach(bus -> bus.post(event));
        display.addAll(event.entries);
        displayItems = display;
    }
    /**
     * The game returns the last build's contents, empty before any; this stub builds on first
     * call.
     */
    public Collection<ItemStack> m_260957_() { if (displayItems == null) m_269498_(new ItemDisplayParameters(new FeatureFlagSet(), false)); return displayItems; }
    public static class Builder {
        private Component displayName = Component.m_237119_();
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {};
        public Builder m_257941_(Component title) { displayName = title; return this; }
        public Builder m_257737_(Supplier<ItemStack> icon) { iconGenerator = icon; return this; }
        public Builder m_257501_(DisplayItemsGenerator generator) { displayItemsGenerator = generator; return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(displayName, iconGenerator, displayItemsGenerator); }
    }
    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }
    public record ItemDisplayParameters(FeatureFlagSet f_268709_, boolean f_268429_) {}
    @FunctionalInterface
    public interface Output {
        void m_246267_(ItemStack stack, TabVisibility visibility);
        default void m_246342_(ItemStack stack) { m_246267_(stack, TabVisibility.PARENT_AND_SEARCH_TABS); }
        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); }
    }
    public enum TabVisibility {
        PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY
    }
}
