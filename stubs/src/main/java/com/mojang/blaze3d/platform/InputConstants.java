// Stand-in for blaze3d's com.mojang.blaze3d.platform.InputConstants: holds only what Haunted Hallows uses.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public enum Type {
        KEYSYM;
    }
}
