// Stand-in for Forge's net.minecraftforge.registries.DeferredRegister: holds only what Haunted Hallows uses.
package net.minecraftforge.registries;

public class DeferredRegister<T> {
}
