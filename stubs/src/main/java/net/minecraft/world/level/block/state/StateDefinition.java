// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.StateDefinition: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.function.BiFunction;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final O owner;
    private final Map<String, Property<?>> properties;
    private final BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory;
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>();
    private final S any;
    private StateDefinition(O owner, Map<String, Property<?>> properties, BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
        this.owner = owner; this.properties = properties; this.factory = factory;
        Map<Property<?>, Comparable<?>> first = new LinkedHashMap<>();
        for (Property<?> p : properties.values()) first.put(p, p.m_6908_().iterator().next());
        any = state(first);
    }
    public S m_61090_() { return any; }
    /**
     * Builds states lazily on demand, unlike Minecraft, which makes every combination at creation.
     */
    public synchronized S state(Map<Property<?>, Comparable<?>> values) {
        S s = states.get(values);
        if (s == null) { Map<Property<?>, Comparable<?>> v = Collections.unmodifiableMap(new LinkedHashMap<>(values)); states.put(v, s = factory.apply(owner, v)); }
        return s;
    }
    public static class Builder<O, S> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();
        public Builder(O owner) { this.owner = owner; }
        /**
         * A repeated name replaces the earlier property; Minecraft rejects it.
         */
        public Builder<O, S> m_61104_(Property<?>... props) { for (Property<?> p : props) properties.put(p.m_61708_(), p); return this; }
        public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) { return new StateDefinition<>(owner, properties, factory); }
    }
}
