// Stand-in for Brigadier's com.mojang.brigadier.arguments.IntegerArgumentType: holds only what Haunted Hallows uses.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements com.mojang.brigadier.arguments.ArgumentType<java.lang.Integer> {
    private final int min, max;
    private IntegerArgumentType(int min, int max) { this.min = min; this.max = max; }
    public static IntegerArgumentType integer(int min) { return integer(min, Integer.MAX_VALUE); }
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }
    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor(), v = reader.readInt();
        if (v < min || v > max) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Integer must not be " + (v < min ? "less than " + min : "more than " + max) + ", found " + v);
        }
        return v;
    }
}
