// Stand-in for Minecraft 1.20.1's net.minecraft.commands.CommandSourceStack: holds only what Haunted Hallows uses.
package net.minecraft.commands;

public class CommandSourceStack {
}
