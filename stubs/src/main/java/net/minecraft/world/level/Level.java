// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.Level: holds only what Haunted Hallows uses.
package net.minecraft.world.level;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps the world in in-memory maps and lists, with no ticking, lighting, networking or chunk
 * unloading, unlike Minecraft.
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = key("overworld"), OVERWORLD = f_46428_, f_46429_ = key("the_nether"), f_46430_ = key("the_end");
    public final boolean f_46443_, isClientSide;
    public final RandomSource f_46441_ = RandomSource.create(), random = f_46441_;
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    protected final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final WorldBorder border = new WorldBorder();
    private final GameRules gameRules = new GameRules();
    private DamageSources damageSources;
    protected long gameTime, dayTime;
    protected boolean raining;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        f_46443_ = isClientSide = clientSide;
        dimensionType = dimension == f_46429_ || dimension == f_46430_ ? new DimensionType(false, false, 0, 256) : new DimensionType(true, true, -64, 384);
    }
    private static ResourceKey<Level> key(String id) { return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(id)); }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public ResourceKey<Level> dimension() { return dimension; }
    public DimensionType m_6042_() { return dimensionType; }
    public RegistryAccess m_9598_() { return RegistryAccess.BUILTIN; }
    public RegistryAccess registryAccess() { return m_9598_(); }
    public DamageSources m_269111_() { return damageSources == null ? damageSources = new DamageSources(m_9598_()) : damageSources; }
    public WorldBorder m_6857_() { return border; }
    public WorldBorder getWorldBorder() { return border; }
    public GameRules m_46469_() { return gameRules; }
    public GameRules getGameRules() { return m_46469_(); }
    /**
     * Always null here, even on the server side, where Minecraft's server level returns its
     * server.
     */
    public MinecraftServer m_7654_() { return null; }
    public abstract RecipeManager m_7465_();
    public RandomSource m_213780_() { return f_46441_; }

    // heights and bounds
    public int m_141937_() { return dimensionType.minY(); }
    public int m_151558_() { return dimensionType.minY() + dimensionType.height(); }
    public boolean m_46739_(BlockPos pos) { return !m_151570_(pos) && Math.abs(pos.m_123341_()) < 30000000 && Math.abs(pos.m_123343_()) < 30000000; }
    public boolean m_46805_(BlockPos pos) { return m_46739_(pos); }
    /**
     * Scans the column from the top instead of reading a stored heightmap.
     */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        boolean any = type.name().startsWith("WORLD_SURFACE");
        for (int y = m_151558_() - 1; y >= m_141937_(); y--) {
            BlockPos p = new BlockPos(x, y, z);
            BlockState s = m_8055_(p);
            if (any ? !s.m_60795_() : !s.m_60812_(this, p).m_83281_() || !type.name().startsWith("OCEAN_FLOOR") && !s.m_60819_().m_76178_()) return y + 1;
        }
        return m_141937_();
    }
    public int getHeight(Heightmap.Types type, int x, int z) { return m_6924_(type, x, z); }

    // chunks
    public LevelChunk m_6325_(int x, int z) {
        LevelChunk chunk = chunks.get(ChunkPos.asLong(x, z));
        // Any chunk is created on first request and kept for good; Minecraft loads and unloads
        // chunks.
        if (chunk == null) { chunks.put(ChunkPos.asLong(x, z), chunk = new LevelChunk(this, new ChunkPos(x, z))); loaded(chunk); }
        return chunk;
    }
    /** host-internal: a chunk was just made (generated and loaded) */
    protected void loaded(LevelChunk chunk) {}
    public ChunkAccess m_46819_(int x, int z, ChunkStatus status) { return m_6325_(x, z); }
    public LevelChunk m_46865_(BlockPos pos) { return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }
    public Holder<Biome> m_204166_(BlockPos pos) {
        if (m_151570_(pos)) return defaultBiome();
        // Reads the section directly, without the biome manager's fuzzed offset; positions outside
        // the build height get a default biome.
        LevelChunkSection section = m_46865_(pos).m_7103_()[(pos.m_123342_() >> 4) - (m_141937_() >> 4)];
        return section.m_187996_().m_63087_(pos.m_123341_() >> 2 & 3, pos.m_123342_() >> 2 & 3, pos.m_123343_() >> 2 & 3);
    }
    public Holder<Biome> defaultBiome() {
        return m_9598_().m_175515_(Registries.f_256952_).m_246971_(dimension == f_46429_ ? Biomes.f_48209_ : dimension == f_46430_ ? Biomes.f_48210_ : Biomes.f_48202_);
    }

    // blocks
    /** host-internal: the block at a position nothing was placed at (the world generator's answer; air by default) */
    public java.util.function.Function<BlockPos, BlockState> generator = pos -> Blocks.f_50016_.m_49966_();
    public BlockState m_8055_(BlockPos pos) { BlockState s = blocks.get(pos.m_121878_()); return s == null ? generator.apply(pos) : s; }
    public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }
    public boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }
    public boolean isEmptyBlock(BlockPos pos) { return m_46859_(pos); }
    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags, 512); }
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return m_7731_(pos, state, flags); }
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int depth) {
        if (!m_46739_(pos)) return false;
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_() && generator.apply(pos).m_60795_()) blocks.remove(pos.m_121878_()); else blocks.put(pos.m_121878_(), state); // air over generated ground is kept
        boolean moving = (flags & 64) != 0;
        if (!f_46443_) old.m_60734_().m_6810_(old, this, pos, state, moving);
        else if (old.m_155947_() && (!old.m_60713_(state.m_60734_()) || !state.m_155947_())) m_46747_(pos);
        if (!m_8055_(pos).m_60713_(state.m_60734_())) return false;
        if (!f_46443_) state.m_60734_().m_6807_(state, this, pos, old, moving);
        if (state.m_155947_()) {
            BlockEntity be = blockEntities.get(pos.m_121878_());
            if (be == null) { be = ((EntityBlock) state.m_60734_()).m_142194_(pos, state); if (be != null) m_151523_(be); }
            else be.m_155250_(state);
        }
        if ((flags & 1) != 0) m_46672_(pos, old.m_60734_());
        if ((flags & 16) == 0 && depth > 0) {
            for (Direction d : Direction.values()) {
                BlockPos n = pos.m_121945_(d);
                BlockState ns = m_8055_(n);
                if (ns.m_60795_()) continue;
                BlockState updated = ns.m_60728_(d.m_122424_(), state, this, n, pos);
                if (updated == ns) continue;
                if (updated.m_60795_() && !f_46443_) destroy(n, (flags & 32) == 0, depth - 1);
                else setBlock(n, updated, flags & -34, depth - 1);
            }
        }
        return true;
    }
    public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3 | (moving ? 64 : 0)); }
    public boolean m_46961_(BlockPos pos, boolean drop) { return destroy(pos, drop, 512); }
    private boolean destroy(BlockPos pos, boolean drop, int depth) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        m_46796_(2001, pos, Block.m_49956_(state));
        if (drop) Block.m_49950_(state, this, pos);
        return setBlock(pos, Blocks.f_50016_.m_49966_(), 3, depth);
    }
    /**
     * Neighbors are told in Direction order, not Minecraft's west, east, down, up, north, south,
     * and no Forge notify event is posted.
     */
    public void m_46672_(BlockPos pos, Block block) { for (Direction d : Direction.values()) { BlockPos n = pos.m_121945_(d); BlockState s = m_8055_(n); s.m_60734_().neighborChanged(s, this, n, block, pos, false); } }
    /**
     * Only each neighbor's own signal is read; power conducted through solid blocks is not
     * counted.
     */
    public boolean hasNeighborSignal(BlockPos pos) { for (Direction d : Direction.values()) { BlockPos n = pos.m_121945_(d); BlockState s = m_8055_(n); if (s.m_60734_().m_6378_(s, this, n, d) > 0) return true; } return false; }
    public void m_7260_(BlockPos pos, BlockState old, BlockState state, int flags) {}
    /**
     * Scheduled ticks are dropped, so no scheduled tick ever runs.
     */
    public void m_186460_(BlockPos pos, Block block, int delay) {}

    // block entities
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos.m_121878_()); }
    public void m_151523_(BlockEntity be) {
        BlockPos pos = be.m_58899_();
        if (!m_8055_(pos).m_155947_()) return;
        be.m_142339_(this);
        BlockEntity old = blockEntities.put(pos.m_121878_(), be);
        if (old != null && old != be) old.m_7651_();
        be.onLoad();
    }
    public void m_46747_(BlockPos pos) { BlockEntity be = blockEntities.remove(pos.m_121878_()); if (be != null) be.m_7651_(); }
    public void removeBlockEntity(BlockPos pos) { m_46747_(pos); }
    public Map<BlockPos, BlockEntity> blockEntities() { Map<BlockPos, BlockEntity> m = new LinkedHashMap<>(); for (BlockEntity be : blockEntities.values()) m.put(be.m_58899_(), be); return m; }

    // entities
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entities.contains(entity) || entity instanceof net.minecraft.world.entity.Mob mob && mob.spawnCancelled || MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }
    public boolean addFreshEntity(Entity entity) { return m_7967_(entity); }
    public void removeEntity(Entity entity) { entities.remove(entity); }
    public List<Entity> entities() { entities.removeIf(Entity::m_213877_); return new ArrayList<>(entities); }
    public Entity m_6815_(int id) { for (Entity e : entities()) if (e.m_19879_() == id) return e; return null; }
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities()) if (type.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return m_45976_(type, box); }
    public List<? extends Player> m_6907_() { return m_45976_(Player.class, new AABB(-3e7, -3e7, -3e7, 3e7, 3e7, 3e7)); }
    public Player m_5788_(double x, double y, double z, double distance, Predicate<Entity> filter) {
        Player best = null;
        double bestSq = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Player p : m_6907_()) {
            double d = p.m_20182_().m_82557_(new Vec3(x, y, z));
            if (d < bestSq && filter.test(p)) { best = p; bestSq = d; }
        }
        return best;
    }
    public void m_7605_(Entity entity, byte event) {}

    // collisions
    public boolean m_45756_(Entity entity, AABB box) {
        // Only block collision shapes are tested; Minecraft also checks solid entities and the
        // world border.
        for (int x = (int) Math.floor(box.f_82288_); x < Math.ceil(box.f_82291_); x++)
            for (int y = (int) Math.floor(box.f_82289_); y < Math.ceil(box.f_82292_); y++)
                for (int z = (int) Math.floor(box.f_82290_); z < Math.ceil(box.f_82293_); z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    for (AABB b : m_8055_(p).m_60812_(this, p).m_83299_()) if (b.m_82338_(p).m_82381_(box)) return false;
                }
        return true;
    }
    public boolean m_45786_(Entity entity) { return m_45756_(entity, entity.m_20191_()); }
    public boolean noCollision(Entity entity) { return m_45786_(entity); }
    public boolean m_46855_(AABB box) {
        for (int x = (int) Math.floor(box.f_82288_); x < Math.ceil(box.f_82291_); x++)
            for (int y = (int) Math.floor(box.f_82289_); y < Math.ceil(box.f_82292_); y++)
                for (int z = (int) Math.floor(box.f_82290_); z < Math.ceil(box.f_82293_); z++)
                    if (!m_6425_(new BlockPos(x, y, z)).m_76178_()) return true;
        return false;
    }
    /**
     * Steps along the ray by 0.05 blocks rather than traversing exactly, so thin shapes can be
     * missed, the block mode is ignored and fluids count as full cubes.
     */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.from(), to = context.to(), d = to.m_82546_(from);
        double len = d.m_82553_();
        Vec3 last = from;
        for (double t = 0; t <= len; t += 0.05) {
            Vec3 p = from.m_82549_(d.m_82490_(len == 0 ? 0 : t / len));
            BlockPos bp = BlockPos.m_274446_(p);
            BlockState s = m_8055_(bp);
            AABB hit = context.fluid() != ClipContext.Fluid.NONE && !s.m_60819_().m_76178_() ? new AABB(bp) : null;
            for (AABB b : s.m_60812_(this, bp).m_83299_()) if (b.m_82338_(bp).m_82390_(p)) hit = b.m_82338_(bp);
            if (hit != null) { // the face the ray came in through
                Direction face = last.f_82479_ < hit.f_82288_ ? Direction.WEST : last.f_82479_ > hit.f_82291_ ? Direction.EAST
                        : last.f_82481_ < hit.f_82290_ ? Direction.NORTH : last.f_82481_ > hit.f_82293_ ? Direction.SOUTH
                        : last.f_82480_ < hit.f_82289_ ? Direction.DOWN : Direction.UP;
                return new BlockHitResult(p, face, bp, false);
            }
            last = p;
        }
        // A miss always faces UP here; Minecraft derives the face from the ray direction.
        return BlockHitResult.m_82426_(to, Direction.UP, BlockPos.m_274446_(to));
    }
    public boolean m_45527_(BlockPos pos) {
        // Any non-air block above blocks the sky, glass included; Minecraft compares sky light
        // with full brightness.
        for (int y = pos.m_123342_() + 1; y < m_151558_(); y++) if (!m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_60795_()) return false;
        return true;
    }
    public boolean canSeeSky(BlockPos pos) { return m_45527_(pos); }
    /**
     * Sky light is 15 or 0 and block light is only the block's own emission, with no spread or
     * falloff.
     */
    public int m_45517_(LightLayer layer, BlockPos pos) { return layer == LightLayer.SKY ? (dimensionType.f_223549_() && m_45527_(pos) ? 15 : 0) : m_8055_(pos).m_60734_().f_60439_.lightEmission.applyAsInt(m_8055_(pos)); }
    public boolean m_7966_(Player player, BlockPos pos) { return m_6857_().m_61937_(pos); }
    public boolean mayInteract(Player player, BlockPos pos) { return m_7966_(player, pos); }
    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        List<BlockPos> blocks = new ArrayList<>(); // a plain blast: the blocks within its radius that resist less than it pushes
        // Blocks are chosen by distance and a fixed resistance test rather than Minecraft's rays,
        // no Start event is posted, and no entity is hurt or pushed.
        if (interaction != ExplosionInteraction.NONE && !f_46443_) for (BlockPos p : BlockPos.m_121976_((int) Math.floor(x - radius), (int) Math.floor(y - radius), (int) Math.floor(z - radius), (int) Math.floor(x + radius), (int) Math.floor(y + radius), (int) Math.floor(z + radius))) {
            BlockState s = m_8055_(p);
            if (!s.m_60795_() && Vec3.m_82512_(p).m_82554_(new Vec3(x, y, z)) <= radius && s.m_60734_().f_60439_.explosionResistance < radius * 2) blocks.add(p.m_7949_());
        }
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.level.ExplosionEvent.Detonate(this, blocks));
        for (BlockPos p : blocks) destroy(p, true, 512);
        return new Explosion();
    }

    // time and weather
    public long m_46467_() { return gameTime; }
    public long getGameTime() { return gameTime; }
    public long m_46468_() { return dayTime; }
    public long getDayTime() { return dayTime; }
    public boolean isDay() { return m_46461_(); }
    /**
     * Day is judged from the time of day alone; Minecraft uses sky darkening, which rain and
     * fixed-time dimensions also change.
     */
    public boolean m_46461_() { long t = dayTime % 24000; return t < 13000 || t >= 23000; }
    public int m_46941_() { return (int) (dayTime / 24000L % 8L + 8L) % 8; }
    public boolean m_46758_(BlockPos pos) { return raining && m_45527_(pos); }

    // effects that nothing reads back
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { m_5594_(player, pos, sound, source, volume, pitch); }
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {}
    public void m_245747_(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {}
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
    public void m_5898_(Player player, int event, BlockPos pos, int data) {}
    public void m_46796_(int event, BlockPos pos, int data) { m_5898_(null, event, pos, data); }
    public void m_220407_(GameEvent event, BlockPos pos, GameEvent.Context context) {}
    public void gameEvent(Entity entity, GameEvent event, BlockPos pos) {}

    public enum ExplosionInteraction {
        NONE, BLOCK, MOB, TNT
    }
}
