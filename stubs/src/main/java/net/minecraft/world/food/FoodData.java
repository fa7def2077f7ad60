// Stand-in for Minecraft 1.20.1's net.minecraft.world.food.FoodData: holds only what Haunted Hallows uses.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    public void m_38707_(int nutrition, float saturationModifier) {
        foodLevel = Math.min(nutrition + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + nutrition * saturationModifier * 2.0F, foodLevel);
    }
    public boolean m_38721_() { return foodLevel < 20; }
    private float exhaustion;
    public void m_38703_(float amount) { exhaustion = Math.min(exhaustion + amount, 40.0F); }
    public void tick() {
        if (exhaustion <= 4.0F) return;
        exhaustion -= 4.0F;
        if (saturationLevel > 0) saturationLevel = Math.max(saturationLevel - 1.0F, 0); else foodLevel = Math.max(foodLevel - 1, 0);
    }
}
