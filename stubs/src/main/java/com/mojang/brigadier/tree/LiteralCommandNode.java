// Stand-in for Brigadier's com.mojang.brigadier.tree.LiteralCommandNode: holds only what Haunted Hallows uses.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Map;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends com.mojang.brigadier.tree.CommandNode<S> {
    private final String literal;
    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) { super(command, requirement); this.literal = literal; }
    public String getName() { return literal; }
    public LiteralArgumentBuilder<S> createBuilder() {
        LiteralArgumentBuilder<S> b = LiteralArgumentBuilder.<S>literal(literal).requires(getRequirement());
        return getCommand() == null ? b : b.executes(getCommand());
    }
    public void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor(), end = start + literal.length();
        String s = reader.getString();
        if (!s.startsWith(literal, start) || end < s.length() && s.charAt(end) != ' ') throw new CommandSyntaxException("Unknown command at position " + start + ": expected " + literal);
        reader.setCursor(end);
    }
}
