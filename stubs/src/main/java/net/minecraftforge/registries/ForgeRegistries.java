// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries: holds only what Haunted Hallows uses.
package net.minecraftforge.registries;

public class ForgeRegistries {
    public static class Keys {
    }
}
