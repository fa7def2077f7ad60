// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Block: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements net.minecraft.world.level.ItemLike {
    public static final int UPDATE_NEIGHBORS = 1, UPDATE_CLIENTS = 2, UPDATE_ALL = 3, UPDATE_KNOWN_SHAPE = 16, UPDATE_SUPPRESS_DROPS = 32;
    private static final Map<BlockState, Integer> IDS = new HashMap<>();
    public final StateDefinition<Block, BlockState> f_49792_;
    public FluidState fluid = FluidState.EMPTY;
    private BlockState defaultState;
    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        f_49792_ = builder.create(BlockState::new);
        m_49959_(f_49792_.m_61090_());
    }
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {}
    protected final void m_49959_(BlockState state) { defaultState = state; }
    public final BlockState m_49966_() { return defaultState; }
    public final BlockState defaultBlockState() { return defaultState; }
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) { return Shapes.m_83048_(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16); }
    /**
     * Numbers states in the order they are first asked for, starting at 1 with null as 0, unlike
     * Minecraft's fixed registry ids.
     */
    public static synchronized int m_49956_(BlockState state) { return state == null ? 0 : IDS.computeIfAbsent(state, s -> IDS.size() + 1); }
    public static boolean m_49863_(LevelReader level, BlockPos pos, Direction dir) { return level.m_8055_(pos).m_60659_(level, pos, dir, SupportType.CENTER); }
    public Item m_5456_() { return Item.m_41439_(this); }
    public Holder.Reference<Block> m_204297_() { return BuiltInRegistries.f_256975_.m_203636_(ResourceKey.m_135785_(Registries.f_256747_, BuiltInRegistries.f_256975_.m_7981_(this))).orElseThrow(); }
    public BlockState m_5573_(BlockPlaceContext context) { return m_49966_(); }
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {}
    /**
     * Empty here; Minecraft's spawns break particles and sends a block-destroy game event.
     */
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {}
    public void m_5871_(ItemStack stack, BlockGetter level, List<Component> tooltip, TooltipFlag flag) {}
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) { return new ItemStack(this); }
    public void m_142072_(Level level, BlockState state, BlockPos pos, Entity entity, float fallDistance) { entity.m_142535_(fallDistance, 1.0F, level.m_269111_().m_268989_()); }
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {}
    public Optional<Vec3> getRespawnPosition(BlockState state, EntityType<?> type, LevelReader level, BlockPos pos, float orientation, LivingEntity entity) { return Optional.empty(); }
    public static void m_49950_(BlockState state, Level level, BlockPos pos) { dropResources(state, level, pos, level.m_7702_(pos), null, ItemStack.f_41583_); }
    /**
     * Unlike Minecraft, this never calls the state's spawnAfterBreak, so breaking drops no
     * experience.
     */
    public static void dropResources(BlockState state, Level level, BlockPos pos, BlockEntity be, Entity entity, ItemStack tool) {
        if (level instanceof ServerLevel server) for (ItemStack s : state.m_60734_().m_49635_(state, new LootParams.Builder(server).m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(pos))
                .m_287286_(LootContextParams.f_81463_, tool).m_287289_(LootContextParams.f_81462_, be).m_287289_(LootContextParams.f_81455_, entity))) m_49840_(level, pos, s);
    }
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        RandomSource r = level.f_46441_;
        // The y offset lacks Minecraft's lowering by half an item entity's height.
        spawn(level, pos.m_123341_() + 0.25 + r.m_188500_() * 0.5, pos.m_123342_() + 0.25 + r.m_188500_() * 0.5, pos.m_123343_() + 0.25 + r.m_188500_() * 0.5, stack);
    }
    public static void popResource(Level level, BlockPos pos, ItemStack stack) { m_49840_(level, pos, stack); }
    public static void popResourceFromFace(Level level, BlockPos pos, Direction face, ItemStack stack) {
        spawn(level, pos.m_123341_() + 0.5 + face.m_122429_() * 0.6, pos.m_123342_() + 0.5 + (face == Direction.UP ? 0.6 : face == Direction.DOWN ? -0.6 : 0), pos.m_123343_() + 0.5 + face.m_122431_() * 0.6, stack);
    }
    /**
     * Skips Minecraft's doTileDrops game rule check, so drops appear even with that rule off.
     */
    private static void spawn(Level level, double x, double y, double z, ItemStack stack) {
        if (level.f_46443_ || stack.m_41619_()) return;
        ItemEntity e = new ItemEntity(level, x, y, z, stack);
        e.m_32010_(10);
        level.m_7967_(e);
    }
    public String toString() { return "Block{" + BuiltInRegistries.f_256975_.m_7981_(this) + "}"; }
}
