// Stand-in for Minecraft 1.20.1's net.minecraft.world.food.FoodProperties: holds only what Haunted Hallows uses.
package net.minecraft.world.food;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.world.effect.MobEffectInstance;

public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean canAlwaysEat, fastFood;
    public final List<Map.Entry<Supplier<MobEffectInstance>, Float>> effects;
    FoodProperties(int nutrition, float saturationModifier, boolean canAlwaysEat, boolean fastFood, List<Map.Entry<Supplier<MobEffectInstance>, Float>> effects) { this.nutrition = nutrition; this.saturationModifier = saturationModifier; this.canAlwaysEat = canAlwaysEat; this.fastFood = fastFood; this.effects = List.copyOf(effects); }
    public int m_38744_() { return nutrition; }
    public float m_38745_() { return saturationModifier; }
    public boolean m_38747_() { return canAlwaysEat; }
    public boolean m_38748_() { return fastFood; }
    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean canAlwaysEat, fastFood;
        private final List<Map.Entry<Supplier<MobEffectInstance>, Float>> effects = new ArrayList<>();
        public Builder m_38760_(int nutrition) { this.nutrition = nutrition; return this; }
        public Builder m_38758_(float saturationModifier) { this.saturationModifier = saturationModifier; return this; }
        public Builder m_38765_() { canAlwaysEat = true; return this; }
        public Builder m_38766_() { fastFood = true; return this; }
        public Builder effect(Supplier<MobEffectInstance> effect, float probability) { effects.add(Map.entry(effect, probability)); return this; }
        public FoodProperties m_38767_() { return new FoodProperties(nutrition, saturationModifier, canAlwaysEat, fastFood, effects); }
    }
}
