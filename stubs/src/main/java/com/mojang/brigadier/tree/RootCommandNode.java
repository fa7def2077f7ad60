// Stand-in for Brigadier's com.mojang.brigadier.tree.RootCommandNode: holds only what Haunted Hallows uses.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.builder.ArgumentBuilder;
import java.util.Map;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() { super(null, s -> true); }
    public String getName() { return ""; }
    public ArgumentBuilder<S, ?> createBuilder() { throw new IllegalStateException("Cannot convert root into a builder"); }
    public void parse(StringReader reader, Map<String, Object> arguments) {}
}
