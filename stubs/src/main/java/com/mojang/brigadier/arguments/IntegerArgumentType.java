// Stand-in for Brigadier's com.mojang.brigadier.arguments.IntegerArgumentType: holds only what Haunted Hallows uses.
package com.mojang.brigadier.arguments;

public class IntegerArgumentType implements com.mojang.brigadier.arguments.ArgumentType<java.lang.Integer> {
}
