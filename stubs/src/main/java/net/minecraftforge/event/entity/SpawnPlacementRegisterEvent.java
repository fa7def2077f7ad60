// Stand-in for Forge's net.minecraftforge.event.entity.SpawnPlacementRegisterEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;

public class SpawnPlacementRegisterEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
    public final Map<EntityType<?>, SpawnPlacements.SpawnPredicate<?>> predicates = new HashMap<>();
    /**
     * Keeps only the predicate; Forge also applies placement type, heightmap and operation.
     */
    public <T extends Entity> void register(EntityType<T> type, SpawnPlacements.Type placement, Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        predicates.put(type, predicate);
        SpawnPlacements.PREDICATES.put(type, predicate);
    }
    public enum Operation {
        REPLACE
    }
}
