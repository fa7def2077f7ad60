// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.Codec;

public interface StructureProcessorType<P extends StructureProcessor> {
    Codec<P> codec();
}
