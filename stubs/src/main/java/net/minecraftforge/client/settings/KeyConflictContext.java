// Stand-in for Forge's net.minecraftforge.client.settings.KeyConflictContext: holds only what Haunted Hallows uses.
package net.minecraftforge.client.settings;

public enum KeyConflictContext {
    UNIVERSAL, GUI, IN_GAME;
}
