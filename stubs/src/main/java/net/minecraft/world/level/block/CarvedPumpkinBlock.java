// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.CarvedPumpkinBlock: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

public class CarvedPumpkinBlock extends net.minecraft.world.level.block.HorizontalDirectionalBlock implements net.minecraft.world.item.Equipable {
}
