// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingEntityUseItemEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public abstract class LivingEntityUseItemEvent extends LivingEvent {
    private final ItemStack item;
    LivingEntityUseItemEvent(LivingEntity entity, ItemStack item) { super(entity); this.item = item; }
    public ItemStack getItem() { return item; }
    public static class Start extends LivingEntityUseItemEvent {
        public Start(LivingEntity entity, ItemStack item) { super(entity, item); }
    }
    public static class Finish extends LivingEntityUseItemEvent {
        public Finish(LivingEntity entity, ItemStack item) { super(entity, item); }
    }
}
