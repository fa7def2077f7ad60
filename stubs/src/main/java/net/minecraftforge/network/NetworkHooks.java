// Stand-in for Forge's net.minecraftforge.network.NetworkHooks: holds only what Haunted Hallows uses.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        // Returns an empty packet; Forge builds an entity spawn packet.
        return new Packet<>() {};
    }
}
