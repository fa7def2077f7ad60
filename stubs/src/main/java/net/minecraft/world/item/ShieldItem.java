// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ShieldItem: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ShieldItem extends Item implements Equipable {
    public ShieldItem(Item.Properties properties) { super(properties); }
    public EquipmentSlot m_40402_() { return EquipmentSlot.OFFHAND; }
}
