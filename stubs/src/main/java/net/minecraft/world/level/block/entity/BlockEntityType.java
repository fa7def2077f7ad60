// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.BlockEntityType: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Registers these types by id; unlike the game's, a type keeps neither its factory nor its valid
 * blocks, so it can neither create an entity nor check a block.
 */
public class BlockEntityType<T extends net.minecraft.world.level.block.entity.BlockEntity> {
    public static final BlockEntityType<ChestBlockEntity> CHEST = reg("chest", Builder.m_155273_(ChestBlockEntity::new, Blocks.f_50087_));
    public static final BlockEntityType<DispenserBlockEntity> DISPENSER = reg("dispenser", Builder.m_155273_(DispenserBlockEntity::new, Blocks.f_50061_));
    public static final BlockEntityType<JukeboxBlockEntity> JUKEBOX = reg("jukebox", Builder.m_155273_(JukeboxBlockEntity::new, Blocks.f_50131_));
    public static final BlockEntityType<LecternBlockEntity> LECTERN = reg("lectern", Builder.m_155273_(LecternBlockEntity::new));
    private static <T extends BlockEntity> BlockEntityType<T> reg(String id, Builder<T> builder) { return Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, id, builder.m_58966_(null)); }
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T m_155267_(BlockPos pos, BlockState state);
    }
    public static final class Builder<T extends net.minecraft.world.level.block.entity.BlockEntity> {
        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... blocks) { return new Builder<>(); }
        public BlockEntityType<T> m_58966_(Object dataType) { return new BlockEntityType<>(); }
    }
}
