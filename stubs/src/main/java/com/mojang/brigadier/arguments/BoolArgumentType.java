// Stand-in for Brigadier's com.mojang.brigadier.arguments.BoolArgumentType: holds only what Haunted Hallows uses.
package com.mojang.brigadier.arguments;

public class BoolArgumentType implements com.mojang.brigadier.arguments.ArgumentType<java.lang.Boolean> {
}
