// Stand-in for Forge's net.minecraftforge.common.brewing.IBrewingRecipe: holds only what Haunted Hallows uses.
package net.minecraftforge.common.brewing;

public interface IBrewingRecipe {
}
