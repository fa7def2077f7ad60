// Stand-in for Forge's net.minecraftforge.fml.config.ModConfig: holds only what Haunted Hallows uses.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type type, ForgeConfigSpec spec, String fileName) {
    public enum Type {
        /**
         * Forge also defines the COMMON and CLIENT types.
         */
        SERVER
    }
}
