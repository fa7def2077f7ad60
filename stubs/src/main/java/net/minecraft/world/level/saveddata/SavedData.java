// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.saveddata.SavedData: holds only what Haunted Hallows uses.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    private boolean dirty;
    public CompoundTag save(CompoundTag tag) { return tag; }
    public CompoundTag m_7176_(CompoundTag tag) { return save(tag); }
    public void m_77760_(boolean dirty) { this.dirty = dirty; }
    public void m_77762_() { m_77760_(true); }
    public void setDirty() { m_77762_(); }
    public boolean m_77764_() { return dirty; }
}
