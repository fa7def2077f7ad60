// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.HeadedModel: holds only what Haunted Hallows uses.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public interface HeadedModel {
    ModelPart m_5585_();
}
