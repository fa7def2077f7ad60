// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.Attribute: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
