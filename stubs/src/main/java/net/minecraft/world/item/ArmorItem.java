// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ArmorItem: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ArmorItem extends Item implements Equipable {
    public final ArmorItem.Type f_265916_;
    public final ArmorMaterial f_40379_;
    /**
     * No dispenser behaviour is registered, unlike Minecraft's constructor.
     */
    public ArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(properties.m_41499_(material.m_266425_(type)));
        this.f_40379_ = material; this.f_265916_ = type;
    }
    public ArmorItem.Type m_266204_() { return f_265916_; }
    public EquipmentSlot m_40402_() { return f_265916_.m_266308_(); }
    public SoundEvent m_150681_() { return f_40379_.m_7344_(); }
    public com.google.common.collect.Multimap<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Grants armor only; Minecraft's modifiers add toughness and, where set, knockback
        // resistance, under fixed per-type UUIDs.
        return slot != m_40402_() ? super.m_7167_(slot) : com.google.common.collect.ImmutableMultimap.of(net.minecraft.world.entity.ai.attributes.Attributes.f_22284_, new net.minecraft.world.entity.ai.attributes.AttributeModifier(
                java.util.UUID.nameUUIDFromBytes(("armor " + slot).getBytes()), "Armor modifier", f_40379_.m_7366_(f_265916_), net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADDITION));
    }
    public boolean m_6832_(ItemStack stack, ItemStack repairCandidate) { return f_40379_.m_6230_().test(repairCandidate); }
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { return m_269277_(this, level, player, hand); }
    public enum Type {
        HELMET(EquipmentSlot.HEAD), CHESTPLATE(EquipmentSlot.CHEST), LEGGINGS(EquipmentSlot.LEGS), BOOTS(EquipmentSlot.FEET);
        private final EquipmentSlot slot;
        Type(EquipmentSlot slot) { this.slot = slot; }
        public EquipmentSlot m_266308_() { return slot; }
    }
}
