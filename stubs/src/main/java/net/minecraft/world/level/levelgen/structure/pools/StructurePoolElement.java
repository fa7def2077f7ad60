// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Locale;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class StructurePoolElement {
    /**
     * Reads only location and projection into a SinglePoolElement with null processors;
     * Minecraft's codec dispatches on element_type and reads processors too.
     */
    public static final Codec<StructurePoolElement> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ResourceLocation.f_135803_.fieldOf("location").forGetter(element -> ((SinglePoolElement) element).template),
            Codec.STRING.fieldOf("projection").forGetter(element -> element.projection.name().toLowerCase(Locale.ROOT)))
            .apply(instance, (location, projection) -> new SinglePoolElement(location, null, StructureTemplatePool.Projection.valueOf(projection.toUpperCase(Locale.ROOT)))));
    protected final StructureTemplatePool.Projection projection;
    protected StructurePoolElement(StructureTemplatePool.Projection projection) { this.projection = projection; }
    /**
     * Passes null processors where Minecraft passes an empty processor list.
     */
    public static Function<StructureTemplatePool.Projection, SinglePoolElement> m_210526_(String id) { return m_210531_(id, null); }
    public static Function<StructureTemplatePool.Projection, SinglePoolElement> m_210531_(String id, Holder<StructureProcessorList> processors) {
        return projection -> new SinglePoolElement(new ResourceLocation(id), processors, projection);
    }
    public abstract void place(StructureTemplateManager templates, net.minecraft.server.level.ServerLevel level, BlockPos pos, Rotation rotation);
    public abstract BoundingBox m_214015_(StructureTemplateManager templates, BlockPos pos, Rotation rotation);
}
