// Stand-in for Brigadier's com.mojang.brigadier.builder.LiteralArgumentBuilder: holds only what Haunted Hallows uses.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

public class LiteralArgumentBuilder<S> extends com.mojang.brigadier.builder.ArgumentBuilder<S, com.mojang.brigadier.builder.LiteralArgumentBuilder<S>> {
    private final String literal;
    protected LiteralArgumentBuilder(String literal) { this.literal = literal; }
    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }
    protected LiteralArgumentBuilder<S> getThis() { return this; }
    public LiteralCommandNode<S> build() {
        LiteralCommandNode<S> result = new LiteralCommandNode<>(literal, getCommand(), getRequirement());
        for (CommandNode<S> argument : getArguments()) result.addChild(argument);
        return result;
    }
}
