// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Tiers: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.world.item.crafting.Ingredient;

public enum Tiers implements Tier {
    /**
     * STONE's repair ingredient is empty here, where vanilla uses the stone tool materials tag.
     */
    STONE(1, 131, 1.0F, () -> Ingredient.f_43901_), IRON(2, 250, 2.0F, () -> Ingredient.m_43929_(Items.f_42416_)), NETHERITE(4, 2031, 4.0F, () -> Ingredient.m_43929_(Items.f_42418_));
    private final int level, uses;
    private final float damage;
    private final Supplier<Ingredient> repairIngredient;
    Tiers(int level, int uses, float damage, Supplier<Ingredient> repairIngredient) { this.level = level; this.uses = uses; this.damage = damage; this.repairIngredient = repairIngredient; }
    public int m_6609_() { return uses; }
    public int m_6604_() { return level; }
    public float m_6631_() { return damage; }
    public Ingredient m_6282_() { return repairIngredient.get(); }
}
