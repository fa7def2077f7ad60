// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerInteractEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public abstract class PlayerInteractEvent extends PlayerEvent {
    private final InteractionHand hand;
    private final BlockPos pos;
    private final Direction face;
    private InteractionResult cancellationResult = InteractionResult.PASS;
    PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos, Direction face) { super(player); this.hand = hand; this.pos = pos; this.face = face; }
    public InteractionHand getHand() { return hand; }
    public BlockPos getPos() { return pos; }
    public Direction getFace() { return face; }
    public ItemStack getItemStack() { return getEntity().m_21120_(hand); }
    public Level getLevel() { return getEntity().m_9236_(); }
    public InteractionResult getCancellationResult() { return cancellationResult; }
    public void setCancellationResult(InteractionResult result) { cancellationResult = result; }
    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;
        public EntityInteract(Player player, InteractionHand hand, Entity target) { super(player, hand, target.m_20183_(), null); this.target = target; }
        public Entity getTarget() { return target; }
    }
    public static class LeftClickBlock extends PlayerInteractEvent {
        public LeftClickBlock(Player player, BlockPos pos, Direction face) { super(player, InteractionHand.MAIN_HAND, pos, face); }
    }
    public static class RightClickBlock extends PlayerInteractEvent {
        /**
         * Always DEFAULT here; Forge lets listeners change it with setUseBlock.
         */
        private final Event.Result useBlock = Event.Result.DEFAULT;
        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, Direction face) { super(player, hand, pos, face); }
        public Event.Result getUseBlock() { return useBlock; }
    }
    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(Player player, InteractionHand hand) { super(player, hand, player.m_20183_(), null); }
    }
}
