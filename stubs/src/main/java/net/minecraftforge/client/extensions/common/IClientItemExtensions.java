// Stand-in for Forge's net.minecraftforge.client.extensions.common.IClientItemExtensions: holds only what Haunted Hallows uses.
package net.minecraftforge.client.extensions.common;

public interface IClientItemExtensions {
}
