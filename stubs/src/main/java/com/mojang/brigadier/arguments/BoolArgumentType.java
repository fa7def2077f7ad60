// Stand-in for Brigadier's com.mojang.brigadier.arguments.BoolArgumentType: holds only what Haunted Hallows uses.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class BoolArgumentType implements com.mojang.brigadier.arguments.ArgumentType<java.lang.Boolean> {
    public static BoolArgumentType bool() { return new BoolArgumentType(); }
    public static boolean getBool(CommandContext<?> context, String name) { return context.getArgument(name, Boolean.class); }
    public Boolean parse(StringReader reader) throws CommandSyntaxException { return reader.readBoolean(); }
}
