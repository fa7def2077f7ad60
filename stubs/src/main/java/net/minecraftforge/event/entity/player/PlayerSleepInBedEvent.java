// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerSleepInBedEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerSleepInBedEvent extends PlayerEvent {
    private Player.BedSleepingProblem result;
    public PlayerSleepInBedEvent(Player player) { super(player); }
    public Player.BedSleepingProblem getResultStatus() { return result; }
    public void setResult(Player.BedSleepingProblem result) { this.result = result; }
}
