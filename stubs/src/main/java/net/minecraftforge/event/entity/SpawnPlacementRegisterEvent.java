// Stand-in for Forge's net.minecraftforge.event.entity.SpawnPlacementRegisterEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity;

public class SpawnPlacementRegisterEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
    public enum Operation {
        ;
    }
}
