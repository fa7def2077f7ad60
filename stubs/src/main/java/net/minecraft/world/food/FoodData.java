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
    private int tickTimer;
    /** exhaustion drains saturation, then food; a hurt player heals, quickly while fully fed with saturation left, slowly from 18 food */
    public void tick(net.minecraft.world.entity.player.Player player) {
        if (exhaustion > 4.0F) {
            exhaustion -= 4.0F;
            // Drains on every difficulty; Minecraft skips this on peaceful.
            if (saturationLevel > 0) saturationLevel = Math.max(saturationLevel - 1.0F, 0); else foodLevel = Math.max(foodLevel - 1, 0);
        }
        boolean hurt = player.m_21223_() > 0 && player.m_21223_() < player.m_21233_() && player.m_9236_().m_46469_().m_46207_(net.minecraft.world.level.GameRules.RULE_NATURAL_REGENERATION);
        if (hurt && saturationLevel > 0 && foodLevel >= 20) {
            if (++tickTimer < 10) return;
            float used = Math.min(saturationLevel, 6.0F);
            player.m_5634_(used / 6.0F);
            m_38703_(used);
        } else if (hurt && foodLevel >= 18) {
            if (++tickTimer < 80) return;
            player.m_5634_(1.0F);
            m_38703_(6.0F);
        }
        // Minecraft also hurts a starving player every 80 ticks at zero food; this stub never
        // does.
        tickTimer = 0;
    }
}
