// Stand-in for Forge's net.minecraftforge.client.extensions.common.IClientItemExtensions: holds only what Haunted Hallows uses.
package net.minecraftforge.client.extensions.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {};
    Map<Item, IClientItemExtensions> BY_ITEM = new ConcurrentHashMap<>();
    /**
     * Runs initializeClient on an item's first lookup and caches the outcome, whereas Forge runs
     * it while the item is being constructed.
     */
    static IClientItemExtensions of(ItemStack stack) {
        return BY_ITEM.computeIfAbsent(stack.m_41720_(), item -> {
            IClientItemExtensions[] found = {DEFAULT};
            item.initializeClient(extensions -> found[0] = extensions);
            return found[0];
        });
    }
    /**
     * Returns null here, whereas Forge's default returns the item renderer's block-entity
     * renderer.
     */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }
    default Model getGenericArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> original) { return original; }
    default void renderHelmetOverlay(ItemStack stack, Player player, int width, int height, float partialTick) {}
}
