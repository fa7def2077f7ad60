// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.ClipContext: holds only what Haunted Hallows uses.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from, to;
    private final Block block;
    private final Fluid fluid;
    /**
     * The entity is ignored; Minecraft builds a collision context from it.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) { this.from = from; this.to = to; this.block = block; this.fluid = fluid; }
    public Vec3 from() { return from; }
    public Vec3 to() { return to; }
    public Fluid fluid() { return fluid; }
    public enum Block {
        COLLIDER, OUTLINE, VISUAL, FALLDAMAGE_RESETTING
    }
    public enum Fluid {
        NONE, SOURCE_ONLY, ANY, WATER
    }
}
