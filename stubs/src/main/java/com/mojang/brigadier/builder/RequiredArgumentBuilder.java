// Stand-in for Brigadier's com.mojang.brigadier.builder.RequiredArgumentBuilder: holds only what Haunted Hallows uses.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;

public class RequiredArgumentBuilder<S, T> extends com.mojang.brigadier.builder.ArgumentBuilder<S, com.mojang.brigadier.builder.RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;
    private RequiredArgumentBuilder(String name, ArgumentType<T> type) { this.name = name; this.type = type; }
    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) { return new RequiredArgumentBuilder<>(name, type); }
    protected RequiredArgumentBuilder<S, T> getThis() { return this; }
    public ArgumentCommandNode<S, T> build() {
        ArgumentCommandNode<S, T> result = new ArgumentCommandNode<>(name, type, getCommand(), getRequirement());
        for (CommandNode<S> argument : getArguments()) result.addChild(argument);
        return result;
    }
}
