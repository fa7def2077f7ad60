// Stand-in for Minecraft 1.20.1's net.minecraft.commands.arguments.EntityArgument: holds only what Haunted Hallows uses.
package net.minecraft.commands.arguments;

public class EntityArgument {
}
