// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.ArmedModel: holds only what Haunted Hallows uses.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.entity.HumanoidArm;

public interface ArmedModel {
    void m_6002_(HumanoidArm arm, PoseStack pose);
}
