/*
 * Discovers bunting textures inside the mod's own file, caches the sorted, de-duplicated list on
 * the first call to all, and hands out random picks from it. valid limits results to PNGs under
 * the bunting folder in the mod namespace and excludes the cord texture, so cord.png is never
 * chosen as an icon. all always returns a non-empty list, falling back to bat.png.
 */
package com.beltalio.hauntedhallows.decoration;

import com.mojang.logging.LogUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraftforge.fml.ModList;

public final class BuntingDesigns {
    public static final String FOLDER = "textures/decoration/bunting/";
    public static final ResourceLocation CORD = new ResourceLocation("hauntedhallows", FOLDER + "cord.png");
    public static final ResourceLocation FALLBACK = new ResourceLocation("hauntedhallows", FOLDER + "bat.png");

    private static List<ResourceLocation> pool;

    public static boolean valid(ResourceLocation id) {
        return id != null && id.m_135827_().equals("hauntedhallows")
                && id.m_135815_().startsWith(FOLDER)
                && id.m_135815_().endsWith(".png")
                && !id.m_135815_().contains("..") && !id.equals(CORD);
    }

    /**
     * synchronized so concurrent first calls scan only once; pool stays fixed afterwards.
     */
    public static synchronized List<ResourceLocation> all() {
        if (pool == null) {
            try {
                Path root = ModList.get().getModFileById("hauntedhallows").getFile()
                        .findResource("assets", "hauntedhallows", "textures", "decoration", "bunting");
                try (Stream<Path> paths = Files.walk(root)) {
                    pool = paths.filter(Files::isRegularFile)
                            .map(path -> ResourceLocation.m_135820_(
                                    "hauntedhallows:" + FOLDER + root.relativize(path).toString().replace('\\', '/')))
                            .filter(BuntingDesigns::valid).distinct().sorted().toList();
                }
            } catch (Exception exception) {
                LogUtils.getLogger().warn("Unable to scan bunting designs", exception);
                pool = List.of();
            }
            if (pool.isEmpty()) pool = List.of(FALLBACK);
        }
        return pool;
    }

    public static List<ResourceLocation> choose(RandomSource random, int count) {
        List<ResourceLocation> all = all();
        ArrayList<ResourceLocation> selected = new ArrayList<>();
        // Picks with replacement, so duplicates are possible; the bound is never zero because all
        // is non-empty, and a count of zero or less yields an empty list.
        for (int i = 0; i < count; i++) selected.add(all.get(random.m_188503_(all.size())));
        return List.copyOf(selected);
    }

    private BuntingDesigns() {
    }
}
