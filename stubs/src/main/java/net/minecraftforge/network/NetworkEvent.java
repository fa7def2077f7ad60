// Stand-in for Forge's net.minecraftforge.network.NetworkEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean handled;
        public Context(NetworkDirection direction, ServerPlayer sender) { this.direction = direction; this.sender = sender; }
        public NetworkDirection getDirection() { return direction; }
        public ServerPlayer getSender() { return sender; }
        /**
         * Runs at once here; Forge hands it to the main thread's queue.
         */
        public void enqueueWork(Runnable work) { work.run(); }
        public void setPacketHandled(boolean handled) { this.handled = handled; }
    }
}
