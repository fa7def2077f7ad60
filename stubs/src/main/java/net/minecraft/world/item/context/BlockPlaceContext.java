// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.context.BlockPlaceContext: holds only what Haunted Hallows uses.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    public boolean f_43628_ = true;
    public BlockPlaceContext(UseOnContext context) { this(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.m_43718_()); }
    public BlockPlaceContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        super(level, player, hand, stack, hit);
        relativePos = hit.m_82425_().m_121945_(hit.m_82434_());
        f_43628_ = level.m_8055_(hit.m_82425_()).m_60629_(this);
    }
    public static BlockPlaceContext m_43644_(BlockPlaceContext context, BlockPos pos, Direction direction) {
        // The hit location is the block centre; vanilla offsets it half a block toward the given
        // face.
        return new BlockPlaceContext(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), new BlockHitResult(Vec3.m_82512_(pos), direction, pos, false));
    }
    public BlockPos m_8083_() { return f_43628_ ? super.m_8083_() : relativePos; }
    public boolean m_7059_() { return f_43628_ || m_43725_().m_8055_(m_8083_()).m_60629_(this); }
    public boolean m_7058_() { return f_43628_; }
}
