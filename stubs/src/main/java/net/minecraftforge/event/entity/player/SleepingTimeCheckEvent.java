// Stand-in for Forge's net.minecraftforge.event.entity.player.SleepingTimeCheckEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity.player;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class SleepingTimeCheckEvent extends PlayerEvent {
    private final Optional<BlockPos> sleepingLocation;
    public SleepingTimeCheckEvent(Player player, Optional<BlockPos> sleepingLocation) { super(player); this.sleepingLocation = sleepingLocation; }
    public Optional<BlockPos> getSleepingLocation() { return sleepingLocation; }
}
