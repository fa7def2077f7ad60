// Stand-in for Forge's net.minecraftforge.fml.ModLoadingContext: holds only what Haunted Hallows uses.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    public final List<ModConfig> configs = new ArrayList<>();
    public static ModLoadingContext get() { return INSTANCE; }
    /**
     * Only appends it; Forge binds it to the loading mod.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, fileName));
    }
}
