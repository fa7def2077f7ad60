// Stand-in for Forge's net.minecraftforge.network.PacketDistributor: holds only what Haunted Hallows uses.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>();
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>();
    /**
     * Only pairs the two; Forge picks the receivers' connections from them.
     */
    public PacketTarget with(Supplier<T> target) { return new PacketTarget(this, target.get()); }
    public record PacketTarget(PacketDistributor<?> distributor, Object target) {}
}
