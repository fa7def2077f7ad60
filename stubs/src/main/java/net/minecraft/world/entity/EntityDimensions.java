// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.EntityDimensions: holds only what Haunted Hallows uses.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Only width and height; unlike Minecraft, there is no fixed flag, so scaling always resizes.
 */
public class EntityDimensions {
    public final float f_20377_, f_20378_;
    public EntityDimensions(float width, float height) { f_20377_ = width; f_20378_ = height; }
    public static EntityDimensions m_20395_(float width, float height) { return new EntityDimensions(width, height); }
    public EntityDimensions m_20388_(float factor) { return new EntityDimensions(f_20377_ * factor, f_20378_ * factor); }
    public AABB m_20393_(Vec3 pos) { float w = f_20377_ / 2; return new AABB(pos.f_82479_ - w, pos.f_82480_, pos.f_82481_ - w, pos.f_82479_ + w, pos.f_82480_ + f_20378_, pos.f_82481_ + w); }
}
