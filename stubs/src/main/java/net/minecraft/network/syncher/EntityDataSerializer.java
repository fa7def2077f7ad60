// Stand-in for Minecraft 1.20.1's net.minecraft.network.syncher.EntityDataSerializer: holds only what Haunted Hallows uses.
package net.minecraft.network.syncher;

import java.util.function.BiConsumer;
import java.util.function.Function;
import net.minecraft.network.FriendlyByteBuf;

public record EntityDataSerializer<T>(BiConsumer<FriendlyByteBuf, T> writer, Function<FriendlyByteBuf, T> reader) {
    public EntityDataAccessor<T> m_135021_(int id) { return new EntityDataAccessor<>(id, this); }
}
