// Stand-in for Minecraft 1.20.1's net.minecraft.client.player.AbstractClientPlayer: holds only what Haunted Hallows uses.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;

public abstract class AbstractClientPlayer extends net.minecraft.world.entity.player.Player {
    public String modelName = "default";
    public AbstractClientPlayer(ClientLevel level, UUID uuid, String name) { super(level, uuid, name); }
    /**
     * Returns a plain field here; Minecraft reads the skin's model.
     */
    public String m_108564_() { return modelName; }
}
