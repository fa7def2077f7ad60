// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.BlockItem: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class BlockItem extends Item {
    private final Block block;
    public BlockItem(Block block, Item.Properties properties) { super(properties); this.block = block; f_41373_.putIfAbsent(block, this); }
    public Block m_40614_() { return block; }
    public String m_5524_() { ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(block); return id == null ? m_41467_() : "block." + id.m_135827_() + "." + id.m_135815_().replace('/', '.'); }
    public InteractionResult m_6225_(UseOnContext context) {
        InteractionResult result = m_40576_(new BlockPlaceContext(context));
        if (result.m_19077_() || !m_41472_() || context.m_43723_() == null) return result;
        InteractionResult eaten = m_7203_(context.m_43725_(), context.m_43723_(), context.m_43724_()).m_19089_();
        return eaten == InteractionResult.CONSUME ? InteractionResult.CONSUME_PARTIAL : eaten;
    }
    public InteractionResult m_40576_(BlockPlaceContext context) {
        if (!context.m_7059_()) return InteractionResult.FAIL;
        BlockPlaceContext ctx = m_7732_(context);
        if (ctx == null) return InteractionResult.FAIL;
        BlockState state = m_5965_(ctx);
        BlockState before = ctx.m_43725_().m_8055_(ctx.m_8083_());
        if (state == null || !m_7429_(ctx, state)) return InteractionResult.FAIL;
        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        Player player = ctx.m_43723_();
        if (!level.f_46443_ && MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, level.m_8055_(pos), player))) {
            level.m_7731_(pos, before, 3); // Forge restores the block a cancelled placement replaced
            return InteractionResult.FAIL;
        }
        ItemStack stack = ctx.m_43722_();
        BlockState placed = level.m_8055_(pos);
        if (placed.m_60713_(state.m_60734_())) {
            CompoundTag data = stack.m_41737_("BlockEntityTag");
            BlockEntity entity = data == null ? null : level.m_7702_(pos);
            if (entity != null) {
                CompoundTag merged = entity.m_187482_();
                merged.m_128391_(data);
                entity.m_142466_(merged);
                entity.m_6596_();
            }
            placed.m_60734_().m_6402_(level, pos, placed, player, stack);
        }
        if (player == null || !player.m_150110_().f_35937_) stack.m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }
    public BlockPlaceContext m_7732_(BlockPlaceContext context) { return context; }
    public void m_7373_(ItemStack stack, @org.jetbrains.annotations.Nullable Level level, java.util.List<net.minecraft.network.chat.Component> tooltip, TooltipFlag flag) { block.m_5871_(stack, level, tooltip, flag); }
    public BlockState m_5965_(BlockPlaceContext context) {
        BlockState state = block.m_5573_(context);
        return state != null && state.m_60710_(context.m_43725_(), context.m_8083_()) ? state : null;
    }
    public boolean m_7429_(BlockPlaceContext context, BlockState state) { return context.m_43725_().m_7731_(context.m_8083_(), state, 11); }
}
