// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.animal.horse.AbstractHorse: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.animal.horse;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends net.minecraft.world.entity.animal.Animal implements net.minecraft.world.entity.OwnableEntity {
    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) { super(type, level); }
    private UUID owner;
    @Nullable public UUID getOwnerUUID() { return owner; }
    /**
     * Nothing in this stub sets owner, so it stays null; Minecraft records it when a horse is
     * tamed.
     */
    public boolean m_30614_() { return owner != null; }
}
