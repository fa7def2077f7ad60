// Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher: holds only what Haunted Hallows uses.
package com.mojang.brigadier;

public class CommandDispatcher<S> {
}
