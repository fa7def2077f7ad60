// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.AttributeSupplier: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> values;
    private AttributeSupplier(Map<Attribute, Double> values) { this.values = Map.copyOf(values); }
    public Map<Attribute, AttributeInstance> createInstances() {
        Map<Attribute, AttributeInstance> out = new LinkedHashMap<>();
        values.forEach((a, v) -> out.put(a, new AttributeInstance(a, v)));
        return out;
    }
    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();
        public Builder m_22268_(Attribute attribute, double value) { values.put(attribute, value); return this; }
        public Builder m_22266_(Attribute attribute) { return m_22268_(attribute, attribute.m_22082_()); }
        /**
         * Building here leaves the builder open, while Minecraft's builder throws on any add after
         * build.
         */
        public AttributeSupplier m_22265_() { return new AttributeSupplier(values); }
    }
}
