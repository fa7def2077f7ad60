// Stand-in for Brigadier's com.mojang.brigadier.builder.RequiredArgumentBuilder: holds only what Haunted Hallows uses.
package com.mojang.brigadier.builder;

public class RequiredArgumentBuilder<S, T> extends com.mojang.brigadier.builder.ArgumentBuilder<S, com.mojang.brigadier.builder.RequiredArgumentBuilder<S, T>> {
}
