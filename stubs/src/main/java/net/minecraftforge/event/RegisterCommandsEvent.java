// Stand-in for Forge's net.minecraftforge.event.RegisterCommandsEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event;

public class RegisterCommandsEvent extends net.minecraftforge.eventbus.api.Event {
}
