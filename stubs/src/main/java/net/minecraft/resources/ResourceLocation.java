// Stand-in for Minecraft 1.20.1's net.minecraft.resources.ResourceLocation: holds only what Haunted Hallows uses.
package net.minecraft.resources;

import com.mojang.serialization.Codec;

public class ResourceLocation implements Comparable<ResourceLocation> {
    /**
     * Invalid text throws here, while vanilla's codec returns an error result instead.
     */
    public static final Codec<ResourceLocation> f_135803_ = Codec.STRING.xmap(ResourceLocation::new, ResourceLocation::toString);
    private final String namespace, path;
    public ResourceLocation(String namespace, String path) {
        // Throws IllegalArgumentException, while vanilla throws ResourceLocationException, so code
        // catching that type will miss this.
        if (!valid(namespace, "[a-z0-9_.-]*") || !valid(path, "[a-z0-9_./-]*")) throw new IllegalArgumentException("Non [a-z0-9_.-] character in location: " + namespace + ":" + path);
        this.namespace = namespace; this.path = path;
    }
    public ResourceLocation(String id) { this(ns(id), id.indexOf(':') < 0 ? id : id.substring(id.indexOf(':') + 1)); }
    private static String ns(String id) { int i = id.indexOf(':'); return i <= 0 ? "minecraft" : id.substring(0, i); }
    private static boolean valid(String s, String re) { return s != null && s.matches(re); }
    public static ResourceLocation m_135820_(String id) { try { return new ResourceLocation(id); } catch (RuntimeException e) { return null; } }
    public static ResourceLocation tryParse(String id) { return m_135820_(id); }
    public String m_135827_() { return namespace; }
    public String m_135815_() { return path; }
    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    public String toString() { return namespace + ":" + path; }
    public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    public int compareTo(ResourceLocation o) { int c = path.compareTo(o.path); return c != 0 ? c : namespace.compareTo(o.namespace); }
}
