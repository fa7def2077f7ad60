// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageSource: holds only what Haunted Hallows uses.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

/**
 * Keeps no source position, so Minecraft's position-only constructor and getSourcePosition have no
 * counterpart here.
 */
public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable private final Entity causingEntity, directEntity;
    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) { this.type = type; this.directEntity = directEntity; this.causingEntity = causingEntity; }
    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) { this(type, entity, entity); }
    public DamageSource(Holder<DamageType> type) { this(type, null, null); }
    @Nullable public Entity m_7640_() { return directEntity; }
    @Nullable public Entity m_7639_() { return causingEntity; }
    @Nullable public Entity getEntity() { return m_7639_(); }
    public boolean m_269533_(TagKey<DamageType> tag) { return type.m_203656_(tag); }
    public boolean m_276093_(ResourceKey<DamageType> key) { return type.m_203373_(key.m_135782_()); }
    public String toString() { return "DamageSource (" + type.m_203334_().msgId() + ")"; }
}
