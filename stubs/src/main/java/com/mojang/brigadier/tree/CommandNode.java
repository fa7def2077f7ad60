// Stand-in for Brigadier's com.mojang.brigadier.tree.CommandNode: holds only what Haunted Hallows uses.
package com.mojang.brigadier.tree;

public abstract class CommandNode<S> {
}
