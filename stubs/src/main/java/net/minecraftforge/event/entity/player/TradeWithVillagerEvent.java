// Stand-in for Forge's net.minecraftforge.event.entity.player.TradeWithVillagerEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class TradeWithVillagerEvent extends PlayerEvent {
    public TradeWithVillagerEvent(Player player) { super(player); }
}
