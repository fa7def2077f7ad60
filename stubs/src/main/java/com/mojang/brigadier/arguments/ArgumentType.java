// Stand-in for Brigadier's com.mojang.brigadier.arguments.ArgumentType: holds only what Haunted Hallows uses.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
}
