// Stand-in for Brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException: holds only what Haunted Hallows uses.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends java.lang.Exception {
    public CommandSyntaxException(String message) { super(message); }
}
