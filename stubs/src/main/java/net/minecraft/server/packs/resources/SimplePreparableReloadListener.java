// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.SimplePreparableReloadListener: holds only what Haunted Hallows uses.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimplePreparableReloadListener<T> {
    protected abstract T m_5944_(ResourceManager resources, ProfilerFiller profiler);
    protected abstract void m_5787_(T prepared, ResourceManager resources, ProfilerFiller profiler);
    /**
     * Runs prepare then apply at once on the caller's thread; Minecraft's version runs them as
     * futures on its background and game executors.
     */
    public void reload(ResourceManager resources, ProfilerFiller profiler) { m_5787_(m_5944_(resources, profiler), resources, profiler); }
}
