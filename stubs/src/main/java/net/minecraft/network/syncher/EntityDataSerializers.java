// Stand-in for Minecraft 1.20.1's net.minecraft.network.syncher.EntityDataSerializers: holds only what Haunted Hallows uses.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>((b, v) -> b.m_130130_(v), b -> b.m_130242_());
}
