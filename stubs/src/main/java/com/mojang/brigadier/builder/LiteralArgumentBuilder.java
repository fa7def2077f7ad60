// Stand-in for Brigadier's com.mojang.brigadier.builder.LiteralArgumentBuilder: holds only what Haunted Hallows uses.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<S> extends com.mojang.brigadier.builder.ArgumentBuilder<S, com.mojang.brigadier.builder.LiteralArgumentBuilder<S>> {
}
