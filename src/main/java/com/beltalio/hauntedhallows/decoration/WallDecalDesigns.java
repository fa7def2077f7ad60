/*
 * Finds the wall decal PNGs shipped in the mod's own file and picks one at random. scan walks a
 * given folder, turns each file into a resource id under the wall_decals path and keeps only ids
 * isValid accepts, sorted and without duplicates; all runs it once against the mod's folder and
 * caches the result. all never returns an empty list: a failed or empty scan leaves only
 * bloody_handprint.png.
 */
package com.beltalio.hauntedhallows.decoration;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraftforge.fml.ModList;

/**
 * Finds the wall decal PNG resources bundled in the mod jar.
 */
public final class WallDecalDesigns {
    public static final String FOLDER = "textures/decoration/wall_decals/";
    public static final ResourceLocation FALLBACK = new ResourceLocation(
            "hauntedhallows", FOLDER + "bloody_handprint.png");

    private static List<ResourceLocation> designs;

    /** Rejects foreign namespaces, path escapes, and non-PNG paths. */
    public static boolean isValid(ResourceLocation texture) {
        return texture != null && texture.m_135827_().equals("hauntedhallows")
                && texture.m_135815_().startsWith(FOLDER) && texture.m_135815_().endsWith(".png")
                && !texture.m_135815_().contains("..");
    }

    public static List<ResourceLocation> scan(Path root) throws IOException {
        // A missing or non-directory root yields an empty list rather than an exception, which all
        // then replaces with the fallback.
        if (!Files.isDirectory(root)) return List.of();
        try (Stream<Path> paths = Files.walk(root)) {
            return paths.filter(Files::isRegularFile)
                    .map(path -> ResourceLocation.m_135820_(
                            "hauntedhallows:" + FOLDER + root.relativize(path).toString().replace('\\', '/')))
                    .filter(WallDecalDesigns::isValid).distinct().sorted().toList();
        }
    }

    /**
     * synchronized so concurrent first calls scan only once; the cached list is not rescanned for
     * the rest of the process.
     */
    public static synchronized List<ResourceLocation> all() {
        if (designs == null) {
            try {
                Path root = ModList.get().getModFileById("hauntedhallows").getFile()
                        .findResource("assets", "hauntedhallows", "textures", "decoration", "wall_decals");
                designs = scan(root);
            } catch (IOException | RuntimeException exception) {
                LogUtils.getLogger().warn("Unable to scan Haunted Hallows wall decal textures", exception);
                designs = List.of();
            }
            if (designs.isEmpty()) {
                LogUtils.getLogger().warn("No wall decal PNGs found; using bloody_handprint.png as fallback");
                designs = List.of(FALLBACK);
            }
        }
        return designs;
    }

    public static ResourceLocation random(RandomSource random) {
        List<ResourceLocation> available = all();
        // The bound is at least 1 because all never returns an empty list.
        return available.get(random.m_188503_(available.size()));
    }

    private WallDecalDesigns() {
    }
}
