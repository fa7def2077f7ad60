// Stand-in for Brigadier's com.mojang.brigadier.tree.LiteralCommandNode: holds only what Haunted Hallows uses.
package com.mojang.brigadier.tree;

public class LiteralCommandNode<S> extends com.mojang.brigadier.tree.CommandNode<S> {
}
