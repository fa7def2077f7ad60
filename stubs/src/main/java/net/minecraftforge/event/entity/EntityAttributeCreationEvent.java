// Stand-in for Forge's net.minecraftforge.event.entity.EntityAttributeCreationEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

public class EntityAttributeCreationEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
    /**
     * Unlike Forge, overwrites a duplicate type instead of throwing.
     */
    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { DefaultAttributes.SUPPLIERS.put(type, supplier); }
}
