// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ShieldItem: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ShieldItem extends Item implements Equipable {
    /**
     * Unlike vanilla, the constructor registers no dispenser behaviour, and planks cannot repair
     * the shield.
     */
    public ShieldItem(Item.Properties properties) { super(properties); }
    public EquipmentSlot m_40402_() { return EquipmentSlot.OFFHAND; }
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BLOCK; }
    public int m_8105_(ItemStack stack) { return 72000; }
    public net.minecraft.world.InteractionResultHolder<ItemStack> m_7203_(net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        player.m_6672_(hand);
        return net.minecraft.world.InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }
}
