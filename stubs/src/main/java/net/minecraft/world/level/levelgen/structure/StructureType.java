// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.StructureType: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;

public interface StructureType<S extends Structure> {
    Codec<S> codec();
}
