// Stand-in for blaze3d's com.mojang.blaze3d.platform.Lighting: holds only what Haunted Hallows uses.
package com.mojang.blaze3d.platform;

public class Lighting {
    public static void m_84930_() {}
    public static void m_84931_() {}
}
