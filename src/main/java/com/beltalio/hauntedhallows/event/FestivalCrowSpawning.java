/*
 * Once per 1200-tick interval on each server level, tries up to eight players, starting at a
 * random one, and places at most two crow flocks in total. For each player it tests up to 12
 * random points. A point must be in a loaded chunk that references a qualifying structure, have an
 * open surface, and have fewer than six crows within 64 blocks. The first flock that spawns ends
 * that player's attempts. The flock size is trimmed so the local crow count stays within six.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.entity.CrowEntity;
import com.beltalio.hauntedhallows.registry.ModEntities;

import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * While a hallow night is active, periodically spawns small crow flocks at the surface near
 * players, in chunks that reference a haunted hallows structure or one tagged for festival crows.
 */
@Mod.EventBusSubscriber(modid = "hauntedhallows",
        bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FestivalCrowSpawning
{
    /**
     * 1200 ticks, which is one minute at twenty ticks per second.
     */
    private static final int INTERVAL = 20 * 60;
    /**
     * The most crows allowed within 64 blocks of a spawn point; a point with that many or more is
     * skipped.
     */
    private static final int LOCAL_CAP = 6;
    private static final TagKey<Structure> STRUCTURES = TagKey.create(
            Registries.STRUCTURE, new ResourceLocation("hauntedhallows", "festival_crow_structures"));

    private FestivalCrowSpawning()
    {
    }

    @SubscribeEvent
    public static void tick(final TickEvent.LevelTickEvent event)
    {
        if (event.phase != TickEvent.Phase.END
                || !(event.level instanceof ServerLevel level)
                || level.getGameTime() % INTERVAL != 0L
                || !level.getGameRules().getBoolean(GameRules.RULE_DOMOBSPAWNING)
                || !HallowNightManager.isActive(level))
        {
            return;
        }

        int flocks = 0;
        List<ServerPlayer> players = level.players();
        if (players.isEmpty())
        {
            return;
        }
        // Starting at a random index and wrapping with the modulo spreads the chance across
        // players when more than eight are online. For example, with ten players and a start of 7,
        // players 7, 8, 9 and 0 through 4 are tried.
        int first = level.random.nextInt(players.size());
        for (int i = 0; i < Math.min(players.size(), 8) && flocks < 2; i++)
        {
            ServerPlayer player = players.get((first + i) % players.size());
            if (!player.isAlive() || player.isSpectator())
            {
                continue;
            }

            for (int attempt = 0; attempt < 12; attempt++)
            {
                double angle = level.random.nextDouble() * Math.PI * 2.0;
                // nextInt(41) gives 0 to 40, so the distance is 24 to 64 blocks.
                double distance = 24 + level.random.nextInt(41);
                int x = (int) Math.floor(player.getX() + Math.cos(angle) * distance);
                int z = (int) Math.floor(player.getZ() + Math.sin(angle) * distance);
                // Shifting by 4 turns block coordinates into chunk coordinates. getChunkNow
                // returns null for a chunk that is not already loaded, so spawning never loads
                // chunks.
                LevelChunk chunk = level.getChunkSource().getChunkNow(x >> 4, z >> 4);
                if (chunk == null || !nearStructure(level, chunk))
                {
                    continue;
                }

                BlockPos pos = surface(level, x, z);
                if (pos == null)
                {
                    continue;
                }

                int nearby = level.getEntitiesOfClass(
                        CrowEntity.class, new AABB(pos).inflate(64.0)).size();
                if (nearby >= LOCAL_CAP)
                {
                    continue;
                }

                // The flock size is 2 or 3, lowered to the room left under the cap; with 5 crows
                // nearby, only one is requested.
                if (spawnFlock(level, pos, Math.min(LOCAL_CAP - nearby, 2 + level.random.nextInt(2))) > 0)
                {
                    flocks++;
                    break;
                }
            }
        }
    }

    /**
     * Returns true if the chunk holds a non-empty reference to any structure registered under the
     * hauntedhallows namespace or tagged festival_crow_structures.
     */
    private static boolean nearStructure(ServerLevel level, LevelChunk chunk)
    {
        Registry<Structure> registry = level.registryAccess().registryOrThrow(Registries.STRUCTURE);
        for (Map.Entry<Structure, LongSet> entry : chunk.getAllReferences().entrySet())
        {
            if (entry.getValue().isEmpty())
            {
                continue;
            }

            Structure structure = entry.getKey();
            ResourceLocation id = registry.getKey(structure);
            // && binds tighter than ||, so the namespace test and the tag test are alternatives.
            if (id != null && id.getNamespace().equals("hauntedhallows")
                    || registry.getHolder(registry.getId(structure))
                            .map(holder -> holder.is(STRUCTURES))
                            .orElse(false))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the block two above the topmost motion-blocking ground of the column, ignoring
     * leaves, or null. The ground must be non-air with no fluid. The returned block and the one
     * above it must be empty, inside the build height and the world border, and open to the sky.
     */
    private static BlockPos surface(ServerLevel level, int x, int z)
    {
        // Loading is checked again here because spawnFlock calls this with offsets that can cross
        // into a neighbouring chunk.
        if (level.getChunkSource().getChunkNow(x >> 4, z >> 4) == null)
        {
            return null;
        }
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        BlockPos ground = new BlockPos(x, y - 1, z);
        BlockPos pos = ground.above(2);
        if (level.isOutsideBuildHeight(pos.above())
                || !level.getWorldBorder().isWithinBounds(pos)
                || level.getBlockState(ground).isAir()
                || !level.getFluidState(ground).isEmpty()
                || !level.isEmptyBlock(pos)
                || !level.isEmptyBlock(pos.above())
                || !level.canSeeSky(pos))
        {
            return null;
        }
        return pos;
    }

    /**
     * Tries up to three times the wanted count at random columns within 3 blocks of the centre on
     * each axis. A spot is used only if the crow's box collides with nothing. Returns the number
     * of crows actually added.
     */
    private static int spawnFlock(ServerLevel level, BlockPos centre, int count)
    {
        int spawned = 0;
        for (int attempt = 0; attempt < count * 3 && spawned < count; attempt++)
        {
            BlockPos pos = surface(level, centre.getX() + level.random.nextInt(7) - 3,
                    centre.getZ() + level.random.nextInt(7) - 3);
            if (pos == null)
            {
                continue;
            }

            CrowEntity crow = ModEntities.CROW.get().create(level);
            if (crow == null)
            {
                continue;
            }
            crow.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5,
                    level.random.nextFloat() * 360.0F, 0.0F);
            if (level.noCollision(crow))
            {
                // finalizeSpawn runs with the EVENT spawn type before the crow is added to the
                // level.
                crow.finalizeSpawn(level, level.getCurrentDifficultyAt(pos),
                        MobSpawnType.EVENT, null, null);
                if (level.addFreshEntity(crow))
                {
                    spawned++;
                }
            }
        }
        return spawned;
    }
}
