// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerPlayerGameMode: what a player's hands do on the server.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

/**
 * Minecraft gives each ServerPlayer its own instance of this class. This stub has only static
 * methods, with the player passed in.
 */
public final class ServerPlayerGameMode {
    private ServerPlayerGameMode() {}

    /** right-click on a block: Forge's event, then the block's use, then the held item's useOn */
    public static InteractionResult useItemOn(ServerPlayer player, InteractionHand hand, BlockHitResult hit) {
        Level level = player.m_9236_();
        BlockPos pos = hit.m_82425_();
        ItemStack stack = player.m_21120_(hand);
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit.m_82434_());
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        ItemStack main = player.m_21205_(), off = player.m_21206_(); // an empty hand, or an item that lets it through, doesn't skip the block
        boolean bypass = player.m_36341_() && !((main.m_41619_() || main.m_41720_().doesSneakBypassUse(main, level, pos, player))
                && (off.m_41619_() || off.m_41720_().doesSneakBypassUse(off, level, pos, player)));
        if (event.getUseBlock() != Event.Result.DENY && !bypass) {
            BlockState state = level.m_8055_(pos);
            InteractionResult result = state.m_60734_().m_6227_(state, level, pos, player, hand, hit);
            if (result.m_19077_()) return result;
        }
        if (stack.m_41619_() || player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        return stack.m_41720_().m_6225_(new UseOnContext(player, hand, hit));
    }

    /** right-click in the air: Forge's event, then the held item's use */
    public static InteractionResult useItem(ServerPlayer player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41619_() || player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, hand);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(player.m_9236_(), player, hand);
        if (result.m_19095_() != stack || result.m_19095_().m_41619_()) player.m_21008_(hand, result.m_19095_());
        return result.m_19089_();
    }

    /** right-click on an entity: Forge's event, the entity's interact, then the held item on a living entity */
    public static InteractionResult interact(ServerPlayer player, Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(player, hand, target);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        InteractionResult result = target.m_6096_(player, hand);
        if (result.m_19077_()) return result;
        ItemStack stack = player.m_21120_(hand);
        if (!stack.m_41619_() && target instanceof LivingEntity living) return stack.m_41720_().m_6880_(stack, player, living, hand);
        return InteractionResult.PASS;
    }

    /** a survival player's break: Forge's BreakEvent, the block's playerWillDestroy, removal, then its drops unless creative, or unless the block needs a tool the held item is not right for */
    public static boolean destroyBlock(ServerPlayer player, BlockPos pos) {
        ServerLevel level = player.m_284548_();
        BlockState state = level.m_8055_(pos);
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos, Direction.UP))) return false; // the left click that starts breaking
        if (state.m_60795_() || state.m_60734_().f_60439_.destroyTime < 0 && !player.m_7500_()) return false; // unbreakable in survival
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return false;
        BlockEntity be = level.m_7702_(pos);
        state.m_60734_().m_5707_(level, pos, state, player);
        if (!level.m_7471_(pos, false)) return false;
        if (!player.m_7500_() && (!state.m_60734_().f_60439_.requiresTool || player.m_21205_().m_41735_(state))) // a block that needs its tool drops only to it
            Block.dropResources(state, level, pos, be, player, player.m_21205_());
        return true;
    }

    /** left-click on an entity: the player's attack damage as a player attack */
    public static boolean attack(ServerPlayer player, Entity target) {
        float damage = (float) player.m_21133_(Attributes.f_22281_);
        return target.m_6469_(player.m_269291_().m_269075_(player), damage);
    }
}
