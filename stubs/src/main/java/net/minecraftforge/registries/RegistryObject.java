// Stand-in for Forge's net.minecraftforge.registries.RegistryObject: holds only what Haunted Hallows uses.
package net.minecraftforge.registries;

public final class RegistryObject<T> {
}
