// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.DiggerItem: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends TieredItem {
    private final TagKey<Block> blocks;
    private final float attackDamage;
    public DiggerItem(float attackDamage, float attackSpeed, Tier tier, TagKey<Block> blocks, Item.Properties properties) { super(tier, properties); this.blocks = blocks; this.attackDamage = attackDamage + tier.m_6631_(); }
    /**
     * attackSpeed is ignored: only attack damage is given, where the game adds an attack speed
     * modifier too.
     */
    public com.google.common.collect.Multimap<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> m_7167_(net.minecraft.world.entity.EquipmentSlot slot) { return weapon(slot, attackDamage); }
    static TagKey<Block> tag(String path) { return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(path)); }
    public boolean m_8096_(BlockState state) {
        int level = m_43314_().m_6604_();
        if (level < 3 && state.m_204336_(tag("needs_diamond_tool")) || level < 2 && state.m_204336_(tag("needs_iron_tool")) || level < 1 && state.m_204336_(tag("needs_stone_tool"))) return false;
        return state.m_204336_(blocks);
    }
}
