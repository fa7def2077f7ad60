// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.MobType: holds only what Haunted Hallows uses.
package net.minecraft.world.entity;

public class MobType {
    public static final MobType f_21640_ = new MobType(), f_21641_ = new MobType();
}
