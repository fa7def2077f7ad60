// Stand-in for Minecraft 1.20.1's net.minecraft.commands.arguments.EntityAnchorArgument: holds only what Haunted Hallows uses.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
    public enum Anchor {
        FEET, EYES;
    }
}
