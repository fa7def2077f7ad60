// Stand-in for Forge's net.minecraftforge.fml.config.ModConfig: holds only what Haunted Hallows uses.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        ;
    }
}
