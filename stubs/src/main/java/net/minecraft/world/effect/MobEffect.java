// Stand-in for Minecraft 1.20.1's net.minecraft.world.effect.MobEffect: holds only what Haunted Hallows uses.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * No per-tick effect logic such as Minecraft's poison or wither damage.
 */
public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();
    public MobEffect(MobEffectCategory category, int color) { this.category = category; this.color = color; }
    public MobEffectCategory m_19483_() { return category; }
    public int m_19484_() { return color; }
    public String m_19481_() { ResourceLocation id = BuiltInRegistries.MOB_EFFECT.m_7981_(this); return id == null ? "effect.unregistered" : "effect." + id.m_135827_() + "." + id.m_135815_(); }
    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        modifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), toString(), amount, operation));
        return this;
    }
    public Map<Attribute, AttributeModifier> m_19485_() { return modifiers; }
    public boolean m_8093_() { return false; }
    /**
     * Empty here, where Minecraft heals or harms for instant effects and otherwise applies the
     * tick.
     */
    public void m_19461_(@Nullable Entity source, @Nullable Entity indirect, LivingEntity target, int amplifier, double health) {}
}
