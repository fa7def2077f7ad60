// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.DefaultAttributes: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.world.entity.EntityType;

public class DefaultAttributes {
    /**
     * Mutable here; Minecraft's table is immutable.
     */
    public static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new ConcurrentHashMap<>();
    public static AttributeSupplier m_22297_(EntityType<?> type) { return SUPPLIERS.get(type); }
}
