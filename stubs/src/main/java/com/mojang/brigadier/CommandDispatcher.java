// Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher: holds only what Haunted Hallows uses.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();
    public RootCommandNode<S> getRoot() { return root; }
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> build = command.build();
        root.addChild(build);
        return build;
    }
    public int execute(String input, S source) throws CommandSyntaxException {
        // A leading slash is stripped here, while Brigadier's own execute keeps it as part of the
        // input.
        StringReader reader = new StringReader(input.startsWith("/") ? input.substring(1) : input);
        Map<String, Object> args = new LinkedHashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                if (reader.peek() != ' ') throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data at position " + reader.getCursor());
                reader.skip();
            }
            int start = reader.getCursor();
            List<CommandNode<S>> candidates = new ArrayList<>();
            for (CommandNode<S> c : node.getChildren()) if (c instanceof LiteralCommandNode) candidates.add(c);
            for (CommandNode<S> c : node.getChildren()) if (!(c instanceof LiteralCommandNode)) candidates.add(c);
            CommandNode<S> next = null;
            CommandSyntaxException error = null;
            // This takes the first usable child that parses and never backtracks if a later token
            // fails; Brigadier parses each relevant branch to its end and keeps the best.
            for (CommandNode<S> child : candidates) {
                if (!child.canUse(source)) continue;
                reader.setCursor(start);
                Map<String, Object> parsed = new LinkedHashMap<>(args);
                try {
                    child.parse(reader, parsed);
                    if (reader.canRead() && reader.peek() != ' ') throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data at position " + reader.getCursor());
                    next = child; args = parsed; break;
                } catch (CommandSyntaxException e) {
                    if (error == null && !(child instanceof LiteralCommandNode)) error = e;
                }
            }
            if (next == null) throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command, see below for error at position " + start + ": " + input);
            node = next;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, args));
    }
}
