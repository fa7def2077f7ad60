// Stand-in for Forge's net.minecraftforge.api.distmarker.Dist: holds only what Haunted Hallows uses.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
