// Stand-in for Minecraft 1.20.1's net.minecraft.commands.Commands: holds only what Haunted Hallows uses.
package net.minecraft.commands;

public class Commands {
}
