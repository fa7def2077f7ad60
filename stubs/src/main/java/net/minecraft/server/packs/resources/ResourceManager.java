// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.ResourceManager: holds only what Haunted Hallows uses.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.net.URI;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    Optional<Resource> m_213713_(ResourceLocation id);
    Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter);
    default Resource m_215593_(ResourceLocation id) throws FileNotFoundException { return m_213713_(id).orElseThrow(() -> new FileNotFoundException(id.toString())); }

    // Reads assets/<ns>/<path> and data/<ns>/<path> from the classpath (directories and jars).
    static ResourceManager classpath() {
        ClassLoader loader = ResourceManager.class.getClassLoader();
        return new ResourceManager() {
            public Optional<Resource> m_213713_(ResourceLocation id) {
                // Looks in assets first, then data, and returns the first classpath hit; a
                // Minecraft resource manager covers one pack type and returns the copy from the
                // top pack.
                for (String root : new String[]{"assets", "data"}) {
                    URL url = loader.getResource(root + "/" + id.m_135827_() + "/" + id.m_135815_());
                    if (url != null) return Optional.of(new Resource(url::openStream));
                }
                return Optional.empty();
            }
            public Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter) {
                Map<ResourceLocation, Resource> found = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
                for (String root : new String[]{"assets", "data"}) try {
                    for (URL url : Collections.list(loader.getResources(root))) {
                        URI uri = url.toURI();
                        Path base;
                        if (uri.getScheme().equals("jar")) {
                            FileSystem fs;
                            try { fs = FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException e) { fs = FileSystems.getFileSystem(uri); }
                            base = fs.getPath(root);
                        } else base = Paths.get(uri);
                        try (Stream<Path> namespaces = Files.list(base)) {
                            for (Path ns : namespaces.toList()) {
                                Path dir = ns.resolve(path);
                                if (!Files.isDirectory(dir)) continue;
                                try (Stream<Path> files = Files.walk(dir)) {
                                    for (Path file : files.filter(Files::isRegularFile).toList()) {
                                        ResourceLocation id = new ResourceLocation(ns.getFileName().toString().replace("/", ""), path + "/" + dir.relativize(file).toString().replace('\\', '/'));
                                        // putIfAbsent keeps the first copy found across both roots
                                        // and all classpath entries, so a later jar or directory
                                        // never replaces an earlier one.
                                        if (filter.test(id)) found.putIfAbsent(id, new Resource(() -> Files.newInputStream(file)));
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) { throw new IllegalStateException("Cannot list resources under " + path, e); }
                return found;
            }
        };
    }
}
