package com.beltalio.hauntedhallows.block;

import com.beltalio.hauntedhallows.block.entity.CarvablePumpkinBlockEntity;
import com.beltalio.hauntedhallows.item.PumpkinStencilItem;
import com.beltalio.hauntedhallows.network.ModNetworking;
import com.beltalio.hauntedhallows.registry.ModItems;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * A pumpkin that stores a carving in its block entity. Right-clicked with the
 * carving knife it opens the carving screen; right-clicked with a
 * {@link PumpkinStencilItem} it exchanges patterns with the stencil.
 *
 * <p>The dropped and picked item carries the stored carving, see {@link #m_49635_}.
 */
public final class CarvablePumpkinBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    /**
     * Fixed per block instance; it tells the lit and unlit variants apart.
     */
    private final boolean lit;

    public CarvablePumpkinBlock(boolean lit, BlockBehaviour.Properties properties) {
        super(properties);
        this.lit = lit;
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    /** True for the lit variant. */
    public boolean isLit() {
        return lit;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CarvablePumpkinBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The front faces the opposite of the context's direction, toward the placer.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring rotates the whole state by the rotation that maps the current FACING.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    // ---- interaction: stencil copies the pattern; the knife carves ----

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        // The knife is checked before the stencil, so a held knife never reaches the stencil
        // branch.
        if (held.m_150930_(ModItems.PUMPKIN_CARVING_KNIFE.get())) {
            // The screen is opened only from the server, and only for a ServerPlayer at a pumpkin
            // block entity. It receives the carving as stored now.
            if (!level.f_46443_ && player instanceof ServerPlayer sp
                    && level.m_7702_(pos) instanceof CarvablePumpkinBlockEntity be) {
                ModNetworking.openCarvingScreen(sp, pos, be.getCarving());
            }
            // SUCCESS on the client, CONSUME on the server.
            return InteractionResult.m_19078_(level.f_46443_);
        }
        if (held.m_150930_(ModItems.PUMPKIN_STENCIL.get())) {
            // A plain click with a stored pattern copies it onto the pumpkin;
            // otherwise the pumpkin's carving is written into the stencil.
            if (!level.f_46443_ && level.m_7702_(pos) instanceof CarvablePumpkinBlockEntity be) {
                useStencil(player, held, be);
            }
            // The client reports success at once while the server does the copy. This is also
            // returned when no pumpkin block entity is found.
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // Any other held item passes, so normal item use and placement can continue.
        return InteractionResult.PASS;
    }

    private static void useStencil(Player player, ItemStack stencil, CarvablePumpkinBlockEntity carved) {
        boolean sneaking = player.m_6144_();
        boolean stencilHasCarving = PumpkinStencilItem.hasStoredPattern(stencil);
        // Sneaking always forces the pumpkin-to-stencil direction, even when the stencil already
        // holds a pattern. An empty stencil also reads from the pumpkin on a plain click.
        if (stencilHasCarving && !sneaking) {
            // Stencil → pumpkin (stencil keeps its pattern).
            carved.setCarving(PumpkinStencilItem.getStoredPattern(stencil));
            player.m_5661_(Component.m_237115_("message.hauntedhallows.stencil.applied"), true);
        } else if (carved.hasCarving()) {
            // Pumpkin → stencil (pumpkin keeps its carving).
            PumpkinStencilItem.setStoredPattern(stencil, carved.getCarving());
            player.m_5661_(Component.m_237115_("message.hauntedhallows.stencil.copied"), true);
        } else {
            // Neither side has a pattern, so nothing is changed and only a message is shown.
            player.m_5661_(Component.m_237115_("message.hauntedhallows.stencil.no_carving"), true);
        }
    }

    // ---- drops ----

    /** Drops this block's item carrying the block entity's carving. */
    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
        // The block entity may be absent, in which case createPumpkinStack yields a plain item.
        // The singleton list means exactly one item drops whatever the loot table says.
        BlockEntity be = params.m_287159_(LootContextParams.f_81462_);
        return Collections.singletonList(createPumpkinStack(be));
    }

    /** Pick-block yields this block's item with its carving. */
    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        // This uses the same path as drops, so the picked item matches the one that would drop.
        return createPumpkinStack(level.m_7702_(pos));
    }

    /** Seed a freshly-placed pumpkin's carving from the item that placed it. */
    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // super runs first; the carving is then taken from the placing item. This code has no
        // client/server check.
        super.m_6402_(level, pos, state, placer, stack);
        if (level.m_7702_(pos) instanceof CarvablePumpkinBlockEntity be) {
            be.setCarving(CarvablePumpkinBlockEntity.getCarvingFromItem(stack));
        }
    }

    private ItemStack createPumpkinStack(@Nullable BlockEntity blockEntity) {
        // A fresh stack of one is built each call, so writing the carving never touches a shared
        // stack.
        ItemStack stack = new ItemStack(this.m_5456_());
        if (blockEntity instanceof CarvablePumpkinBlockEntity be) {
            be.writeToItem(stack);
        }
        return stack;
    }
}
