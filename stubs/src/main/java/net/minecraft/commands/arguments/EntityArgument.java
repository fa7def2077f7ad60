// Stand-in for Minecraft 1.20.1's net.minecraft.commands.arguments.EntityArgument: holds only what Haunted Hallows uses.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument m_91470_() { return new EntityArgument(); }
    /**
     * Takes the text up to the next space, so bracketed selector options are not parsed as in
     * Minecraft.
     */
    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        if (start == reader.getCursor()) throw new CommandSyntaxException("Expected a player name or selector at position " + start);
        return reader.getString().substring(start, reader.getCursor());
    }
    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        List<ServerPlayer> all = new ArrayList<ServerPlayer>(source.m_81372_().m_6907_()), found = new ArrayList<>();
        Entity self = source.m_81373_();
        // Only the first two characters pick the kind, so "@a[limit=1]" acts as plain "@a".
        String kind = selector.startsWith("@") && selector.length() > 1 ? selector.substring(0, 2) : "";
        switch (kind) {
            case "@a", "@e" -> found.addAll(all);
            case "@s" -> { if (self instanceof ServerPlayer p) found.add(p); }
            // Nearest to the source entity, not to the source position; with no entity the first
            // player wins.
            case "@p" -> all.stream().min(Comparator.comparingDouble(p -> self == null ? 0 : p.m_20280_(self))).ifPresent(found::add);
            case "@r" -> { if (!all.isEmpty()) found.add(all.get(source.m_81372_().f_46441_.m_188503_(all.size()))); }
            default -> all.stream().filter(p -> p.m_7755_().getString().equals(selector)).findFirst().ifPresent(found::add);
        }
        if (found.isEmpty()) throw new CommandSyntaxException("No player was found");
        return found;
    }
}
