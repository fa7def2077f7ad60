// Stand-in for Brigadier's com.mojang.brigadier.tree.ArgumentCommandNode: holds only what Haunted Hallows uses.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Map;
import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final String name;
    private final ArgumentType<T> type;
    public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command, Predicate<S> requirement) { super(command, requirement); this.name = name; this.type = type; }
    public String getName() { return name; }
    public RequiredArgumentBuilder<S, T> createBuilder() {
        RequiredArgumentBuilder<S, T> b = RequiredArgumentBuilder.<S, T>argument(name, type).requires(getRequirement());
        return getCommand() == null ? b : b.executes(getCommand());
    }
    /**
     * Stores the bare parsed value under the name; Brigadier records a ParsedArgument with its
     * text range instead.
     */
    public void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException { arguments.put(name, type.parse(reader)); }
}
