// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.control.MoveControl: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.control;

public class MoveControl {
    public enum Operation {
        ;
    }
}
