// Stand-in for Minecraft 1.20.1's net.minecraft.network.syncher.SynchedEntityData: holds only what Haunted Hallows uses.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> COUNTS = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();
    public SynchedEntityData(Entity entity) { this.entity = entity; }
    /**
     * No limit on ids here, while vanilla throws past 254.
     */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        int id = 0;
        for (Class<?> c = owner; c != null && c != Object.class; c = c.getSuperclass()) if (COUNTS.containsKey(c)) { id = COUNTS.get(c) + 1; break; }
        COUNTS.put(owner, id);
        return serializer.m_135021_(id);
    }
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.m_135015_())) throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + "!");
        values.put(key.m_135015_(), value);
    }
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.m_135015_())) throw new IllegalArgumentException("Unknown data parameter " + key.m_135015_() + " for " + entity.getClass().getName());
        return (T) values.get(key.m_135015_());
    }
    /**
     * Only stores the value and notifies the entity, while vanilla also marks the entry dirty for
     * syncing to clients.
     */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { if (!Objects.equals(m_135370_(key), value)) { values.put(key.m_135015_(), value); entity.m_7350_(key); } }
}
