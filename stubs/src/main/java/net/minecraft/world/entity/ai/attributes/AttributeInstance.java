// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.AttributeInstance: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;

/**
 * m_22118_ only calls m_22125_, keeping no permanent-modifier set for saving unlike the game, and
 * the value is recomputed per call instead of cached.
 */
public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;
    public AttributeInstance(Attribute attribute, double baseValue) { this.attribute = attribute; this.baseValue = baseValue; }
    public void m_22100_(double value) { baseValue = value; }
    @Nullable public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }
    public void m_22125_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }
    public void m_22118_(AttributeModifier modifier) { m_22125_(modifier); }
    public void m_22120_(UUID id) { modifiers.remove(id); }
    public double m_22135_() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.ADDITION) base += m.m_22218_();
        double value = base;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * m.m_22218_();
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.m_22218_();
        return attribute.m_6740_(value);
    }
}
