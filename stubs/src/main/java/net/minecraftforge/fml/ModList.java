// Stand-in for Forge's net.minecraftforge.fml.ModList: holds only what Haunted Hallows uses.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.minecraftforge.forgespi.language.IModFileInfo;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    // host-internal: each loaded mod's id and the root of its files
    public final Map<String, Path> roots = new HashMap<>();
    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String modid) { return roots.containsKey(modid); }
    public IModFileInfo getModFileById(String modid) {
        Path root = roots.get(modid);
        return root == null ? null : () -> parts -> root.resolve(String.join("/", parts));
    }
}
