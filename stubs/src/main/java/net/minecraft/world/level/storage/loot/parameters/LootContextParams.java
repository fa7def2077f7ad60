// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.loot.parameters.LootContextParams: holds only what Haunted Hallows uses.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class LootContextParams {
    public static final LootContextParam<Entity> f_81455_ = create("this_entity");
    public static final LootContextParam<Vec3> f_81460_ = create("origin");
    public static final LootContextParam<BlockState> f_81461_ = create("block_state");
    public static final LootContextParam<BlockEntity> f_81462_ = create("block_entity");
    public static final LootContextParam<ItemStack> f_81463_ = create("tool");
    private static <T> LootContextParam<T> create(String id) { return new LootContextParam<>(new ResourceLocation(id)); }
}
