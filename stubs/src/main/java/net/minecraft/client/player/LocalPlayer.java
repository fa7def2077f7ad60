// Stand-in for Minecraft 1.20.1's net.minecraft.client.player.LocalPlayer: holds only what Haunted Hallows uses.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends net.minecraft.client.player.AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, UUID uuid, String name) { super(level, uuid, name); }
}
