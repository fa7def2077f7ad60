// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.BlockBehaviour: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    public final Properties f_60439_;
    public BlockBehaviour(Properties properties) { f_60439_ = properties; }
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { m_213897_(state, level, pos, random); }
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        if (f_60439_.noLootTable) return List.of();
        ResourceLocation key = BuiltInRegistries.f_256975_.m_7981_((Block) this);
        LootTable table = builder.m_287258_().m_7654_().m_278653_().m_278676_(new ResourceLocation(key.m_135827_(), "blocks/" + key.m_135815_()));
        return table.m_287195_(builder.m_287286_(LootContextParams.f_81461_, state).m_287235_(LootContextParamSets.f_81421_)); // no table shipped: nothing
    }
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.m_83144_(); }
    /**
     * The game asks for the shape here with an empty collision context; this stub passes the
     * caller's context on.
     */
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return f_60439_.hasCollision ? m_5940_(state, level, pos, context) : Shapes.m_83040_(); }
    /**
     * The game uses an empty collision context here, not null, so a shape override that reads its
     * context gets null in this stub.
     */
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) { return m_5940_(state, level, pos, null); }
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }
    public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 0; }
    public void neighborChanged(BlockState state, Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moving) {}
    public boolean m_7899_(BlockState state) { return false; }
    public boolean m_7278_(BlockState state) { return false; }
    public int m_6782_(BlockState state, Level level, BlockPos pos) { return 0; }
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {}
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        if (state.m_155947_() && !newState.m_60713_(state.m_60734_())) level.m_46747_(pos);
    }
    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }
    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }
    /**
     * The game answers by path type: land and air paths pass unless the collision shape is a full
     * block, and water paths need water; this stub ignores the type and checks only the collision
     * flag.
     */
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) { return !f_60439_.hasCollision; }
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) { return state; }
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {}
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }
    public static class Properties {
        public boolean hasCollision = true, canOcclude = true, randomTicks, noLootTable, replaceable, isAir, requiresTool;
        public float destroyTime, explosionResistance;
        public SoundType soundType = SoundType.f_56742_;
        public ToIntFunction<BlockState> lightEmission = s -> 0;
        public MapColor mapColor = MapColor.f_283808_;
        public PushReaction pushReaction = PushReaction.NORMAL;
        public static Properties m_284310_() { return new Properties(); }
        public static Properties m_60926_(BlockBehaviour other) {
            Properties o = other.f_60439_, p = new Properties();
            p.hasCollision = o.hasCollision; p.canOcclude = o.canOcclude; p.randomTicks = o.randomTicks; p.noLootTable = o.noLootTable; p.requiresTool = o.requiresTool;
            p.replaceable = o.replaceable; p.isAir = o.isAir; p.destroyTime = o.destroyTime; p.explosionResistance = o.explosionResistance;
            p.soundType = o.soundType; p.lightEmission = o.lightEmission; p.mapColor = o.mapColor; p.pushReaction = o.pushReaction;
            return p;
        }
        public Properties m_60910_() { hasCollision = false; canOcclude = false; return this; }
        public Properties m_60955_() { canOcclude = false; return this; }
        public Properties m_60913_(float destroyTime, float resistance) { this.destroyTime = destroyTime; explosionResistance = Math.max(0, resistance); return this; }
        public Properties m_60978_(float strength) { return m_60913_(strength, strength); }
        public Properties m_60966_() { return m_60978_(0); }
        public Properties m_222994_() { noLootTable = true; return this; }
        public Properties m_60977_() { randomTicks = true; return this; }
        public Properties m_60918_(SoundType sound) { soundType = sound; return this; }
        public Properties m_60953_(ToIntFunction<BlockState> light) { lightEmission = light; return this; }
        public Properties m_284180_(MapColor color) { mapColor = color; return this; }
        public Properties m_280606_() { replaceable = true; return this; }
        public Properties requiresCorrectToolForDrops() { requiresTool = true; return this; }
        /**
         * The game's air() sets only the air flag and leaves replaceable to its own call; this
         * stub sets both.
         */
        public Properties air() { isAir = true; replaceable = true; return this; }
        public Properties m_278166_(PushReaction reaction) { pushReaction = reaction; return this; }
    }
}
