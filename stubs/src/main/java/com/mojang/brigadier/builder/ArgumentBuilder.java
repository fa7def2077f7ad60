// Stand-in for Brigadier's com.mojang.brigadier.builder.ArgumentBuilder: holds only what Haunted Hallows uses.
package com.mojang.brigadier.builder;

public abstract class ArgumentBuilder<S, T extends com.mojang.brigadier.builder.ArgumentBuilder<S, T>> {
}
