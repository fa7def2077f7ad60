// Stand-in for Brigadier's com.mojang.brigadier.context.CommandContext: holds only what Haunted Hallows uses.
package com.mojang.brigadier.context;

public class CommandContext<S> {
}
