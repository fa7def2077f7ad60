// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ArmorMaterials: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.crafting.Ingredient;

public enum ArmorMaterials implements ArmorMaterial {
    /**
     * Only leather is defined; Minecraft's enum also has chainmail, iron, gold, diamond, turtle
     * and netherite.
     */
    LEATHER("leather", 5, new int[] {1, 2, 3, 1}, 15);
    private static final int[] HEALTH = {13, 15, 16, 11};
    private final String name;
    private final int durabilityMultiplier, enchantmentValue;
    private final int[] protection;
    ArmorMaterials(String name, int durabilityMultiplier, int[] protection, int enchantmentValue) {
        this.name = name; this.durabilityMultiplier = durabilityMultiplier; this.protection = protection; this.enchantmentValue = enchantmentValue;
    }
    public int m_266425_(ArmorItem.Type type) { return HEALTH[type.m_266308_().m_20749_()] * durabilityMultiplier; }
    public int m_7366_(ArmorItem.Type type) { return protection[type.m_266308_().m_20749_()]; }
    public int m_6646_() { return enchantmentValue; }
    public SoundEvent m_7344_() { return SoundEvents.f_11678_; }
    public Ingredient m_6230_() { return Ingredient.m_43929_(Items.f_42454_); }
    public String m_6082_() { return name; }
    public float m_6651_() { return 0.0F; }
    public float m_6649_() { return 0.0F; }
}
