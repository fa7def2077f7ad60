// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerLevel: holds only what Haunted Hallows uses.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.SleepFinishedTimeEvent;
import net.minecraft.world.entity.LivingEntity;

public class ServerLevel extends Level implements net.minecraft.world.level.ServerLevelAccessor {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final StructureManager structureManager = new StructureManager(this);
    private final List<Object[]> scheduledTicks = new ArrayList<>();
    private BlockPos spawnPos = new BlockPos(0, 64, 0);
    private float spawnAngle;
    /** host-internal: the dimension's generator (noise-based unless its dimension JSON says flat) */
    public net.minecraft.world.level.chunk.ChunkGenerator chunkGenerator = new net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(dimension, false); this.server = server; }
    public MinecraftServer m_7654_() { return server; }
    protected void loaded(net.minecraft.world.level.chunk.LevelChunk chunk) {
        chunkGenerator.createStructures(this, chunk);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.level.ChunkEvent.Load(chunk, this));
    }
    public MinecraftServer getServer() { return server; }
    public ServerLevel m_6018_() { return this; }
    public RecipeManager m_7465_() { return server.m_129894_(); }
    public ServerChunkCache m_7726_() { return chunkSource; }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    public DimensionDataStorage m_8895_() { return dataStorage; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public StructureManager m_215010_() { return structureManager; }
    public GameRules m_46469_() { return server.m_129900_(); }
    public long m_7328_() { return server.seed; }
    public long getSeed() { return m_7328_(); }
    public Difficulty m_46791_() { return server.difficulty; }
    /**
     * Regional difficulty uses a chunk inhabited time of 0L and a fixed moon factor of 1.0F.
     * Vanilla reads the first from the chunk and the second from the moon phase.
     */
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(m_46791_(), m_46468_(), 0L, 1.0F); }
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return m_6436_(pos); }
    public BlockPos m_220360_() { return spawnPos; }
    /** loaded: within a player's view distance (10 chunks), or the overworld's spawn chunks */
    public boolean m_46805_(BlockPos pos) {
        if (!super.m_46805_(pos)) return false;
        int x = pos.m_123341_() >> 4, z = pos.m_123343_() >> 4;
        if (m_46472_() == f_46428_ && Math.max(Math.abs(x - (spawnPos.m_123341_() >> 4)), Math.abs(z - (spawnPos.m_123343_() >> 4))) <= 10) return true;
        for (ServerPlayer p : m_6907_()) if (Math.max(Math.abs(x - p.chunkPosition().f_45578_), Math.abs(z - p.chunkPosition().f_45579_)) <= 10) return true;
        return false;
    }
    public float m_220361_() { return spawnAngle; }
    public void m_8733_(BlockPos pos, float angle) { spawnPos = pos.m_7949_(); spawnAngle = angle; }
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) { return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_()); }
    public int getSectionYFromSectionIndex(int index) { return index + (m_141937_() >> 4); }
    public boolean m_8843_(BlockPos pos) { return false; }
    public void m_8615_(long time) { dayTime = time; }
    public void setDayTime(long time) { m_8615_(time); }
    public void setGameTime(long time) { gameTime = time; } // host-internal: the world's clock read back from level.dat
    // ChunkMap's entity tracking, at once: each player here starts tracking each other entity here
    public boolean m_7967_(Entity entity) {
        if (!super.m_7967_(entity)) return false;
        for (Entity other : entities()) {
            if (other != entity && other instanceof ServerPlayer watcher) track(watcher, entity);
            if (other != entity && entity instanceof ServerPlayer watcher) track(watcher, other);
        }
        return true;
    }
    private static void track(ServerPlayer watcher, Entity target) { target.m_6457_(watcher); MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(watcher, target)); }
    public List<ServerPlayer> m_6907_() { List<ServerPlayer> out = new ArrayList<>(); for (Entity e : entities()) if (e instanceof ServerPlayer p) out.add(p); return out; }
    public List<ServerPlayer> players() { return m_6907_(); }
    // a sound played on the server is sent to the players in its range (16 blocks, more when louder), but the one named
    public void m_6263_(net.minecraft.world.entity.player.Player except, double x, double y, double z, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) {
        double range = 16.0 * Math.max(1.0F, volume);
        for (ServerPlayer p : m_6907_()) if (p != except && p.m_20275_(x, y, z) < range * range) p.heard.add(sound);
    }
    public void m_5594_(net.minecraft.world.entity.player.Player except, BlockPos pos, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }
    public Entity m_8791_(UUID id) { for (Entity e : entities()) if (e.m_20148_().equals(id)) return e; return null; }
    public Entity getEntity(UUID id) { return m_8791_(id); }
    public Iterable<Entity> m_8583_() { return entities(); }
    public Iterable<Entity> getAllEntities() { return m_8583_(); }
    /**
     * No particles are sent. The result counts every player in the level, while vanilla counts
     * only the players in range who were sent them.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return m_6907_().size(); }
    public void m_186460_(BlockPos pos, Block block, int delay) { scheduledTicks.add(new Object[]{pos.m_7949_(), block, m_46467_() + delay}); }
    public void tick() {
        List<ServerPlayer> players = m_6907_(); // all players asleep for 100 ticks: the night is skipped, and they wake
        // Vanilla skips the night once the playersSleepingPercentage game rule is met and also
        // clears the weather. Here only this check decides, and the weather is left as it is.
        if (players.stream().anyMatch(LivingEntity::m_5803_) && players.stream().allMatch(p -> p.m_5833_() || p.m_5803_() && p.sleepCounter >= 100)) {
            long next = dayTime + 24000L;
            SleepFinishedTimeEvent event = new SleepFinishedTimeEvent(this, next - next % 24000L);
            MinecraftForge.EVENT_BUS.post(event);
            m_8615_(event.getNewTime());
            for (ServerPlayer p : players) if (p.m_5803_()) p.m_6145_(false, false);
        }
        gameTime++;
        // Day time advances on every tick without the doDaylightCycle game rule check that vanilla
        // makes.
        dayTime++;
        List<Object[]> due = new ArrayList<>();
        scheduledTicks.removeIf(t -> (long) t[2] <= gameTime && due.add(t));
        for (Object[] t : due) {
            BlockState state = m_8055_((BlockPos) t[0]);
            if (state.m_60713_((Block) t[1])) state.m_60734_().m_213897_(state, this, (BlockPos) t[0], f_46441_);
        }
        List<BlockPos> random = new ArrayList<>();
        // Random ticks ignore the randomTickSpeed game rule. Each random-ticking block is drawn on
        // its own with odds of one in 1365, while vanilla picks a set number of positions per
        // chunk section.
        blocks.forEach((k, s) -> { if (s.m_60734_().f_60439_.randomTicks && f_46441_.m_188503_(1365) == 0) random.add(BlockPos.m_122022_(k)); });
        for (BlockPos p : random) { BlockState s = m_8055_(p); if (s.m_60734_().f_60439_.randomTicks) s.m_60734_().m_213898_(s, this, p, f_46441_); }
        for (BlockEntity be : blockEntities().values()) tickBlockEntity(be);
        for (Entity e : entities()) e.m_8119_();
    }
    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T be) {
        if (be.m_58901_() || !(be.m_58900_().m_60734_() instanceof EntityBlock block)) return;
        BlockEntityTicker<T> ticker = block.m_142354_(this, be.m_58900_(), (net.minecraft.world.level.block.entity.BlockEntityType<T>) be.m_58903_());
        if (ticker != null) ticker.m_155252_(this, be.m_58899_(), be.m_58900_(), be);
    }
}
