// Stand-in for Minecraft 1.20.1's net.minecraft.world.food.FoodProperties: holds only what Haunted Hallows uses.
package net.minecraft.world.food;

public class FoodProperties {
    public static class Builder {
    }
}
