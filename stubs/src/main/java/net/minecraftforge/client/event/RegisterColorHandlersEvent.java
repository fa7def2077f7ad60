// Stand-in for Forge's net.minecraftforge.client.event.RegisterColorHandlersEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.level.ItemLike;

/**
 * Stores colour handlers in the event's own maps rather than in Minecraft's BlockColors and
 * ItemColors, as Forge does.
 */
public abstract class RegisterColorHandlersEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
    public static class Block extends net.minecraftforge.client.event.RegisterColorHandlersEvent {
        public final Map<net.minecraft.world.level.block.Block, BlockColor> colors = new LinkedHashMap<>();
        public void register(BlockColor color, net.minecraft.world.level.block.Block... blocks) { for (var block : blocks) colors.put(block, color); }
    }
    public static class Item extends net.minecraftforge.client.event.RegisterColorHandlersEvent {
        public final Map<ItemLike, ItemColor> colors = new LinkedHashMap<>();
        public void register(ItemColor color, ItemLike... items) { for (ItemLike item : items) colors.put(item, color); }
    }
}
