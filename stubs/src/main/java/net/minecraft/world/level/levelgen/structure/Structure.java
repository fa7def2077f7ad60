// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.Structure: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
    public record GenerationContext() {
    }
    public record GenerationStub() {
    }
    public record StructureSettings() {
    }
}
