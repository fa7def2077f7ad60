// Stand-in for Forge's net.minecraftforge.common.brewing.BrewingRecipeRegistry: holds only what Haunted Hallows uses.
package net.minecraftforge.common.brewing;

public class BrewingRecipeRegistry {
}
