/*
 * Server-side Forge handlers for two features that apply only to players in the level equal to
 * Level.f_46428_. Placing a ritual lantern queues a check for the next game tick in PENDING. The
 * player tick handler then runs activateRitual, which needs two adjacent lanterns each standing on
 * a f_220863_ block; it turns both bases into the blood portal, removes the lanterns and spawns a
 * lightning bolt between them. The same handler sends players whose bad-luck tier is at least 2
 * and who stand deep inside a corn maze piece into the maze.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.block.CarvablePumpkinBlock;
import com.beltalio.hauntedhallows.karma.Karma;
import com.beltalio.hauntedhallows.registry.ModBlocks;
import com.beltalio.hauntedhallows.world.MaizeTravel;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BloodGatewayEvents {

    /**
     * Structure tag used to find a corn maze start at the player's position.
     */
    private static final TagKey<Structure> CORN_MAZES =
            TagKey.m_203882_(Registries.f_256944_, new ResourceLocation("hauntedhallows", "corn_mazes"));

    // minimum distance from the horizontal edges of a maze piece at which a cursed
    // player is sent into the maze
    private static final int CURSE_INSET = 8;

    /**
     * Holds one pending ritual per player UUID. A second lantern placed before the check runs
     * overwrites the first entry, but the later position still finds the first lantern as its
     * neighbour.
     */
    private static final Map<UUID, PendingRitual> PENDING = new HashMap<>();

    private record PendingRitual(BlockPos pos, long readyAt) {}

    private BloodGatewayEvents() {
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level) || !(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!level.m_46472_().equals(Level.f_46428_) || !isRitualLantern(event.getPlacedBlock())) {
            return;
        }

        // checked on a later tick rather than during the place event
        PENDING.put(player.m_20148_(), new PendingRitual(event.getPos().m_7949_(), level.m_46467_() + 1));
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        ServerLevel level = player.m_284548_();
        if (!level.m_46472_().equals(Level.f_46428_) || !player.m_6084_() || player.m_5833_()) {
            // Discards any queued ritual here, so one queued in this level does not fire after the
            // player changes level, while m_6084_ is false or while spectating.
            PENDING.remove(player.m_20148_());
            return;
        }

        // activate a queued ritual once its tick has come
        PendingRitual pending = PENDING.get(player.m_20148_());
        // readyAt is the placement tick + 1, so activation waits for a player tick end after the
        // placement tick.
        if (pending != null && level.m_46467_() >= pending.readyAt()) {
            PENDING.remove(player.m_20148_());
            activateRitual(level, player, pending.pos());
        }

        // players with a bad enough luck tier who stand deep inside a corn maze piece
        // are sent into the maze
        if (player.f_19797_ % 10 == 0 && !player.m_20092_()) {
            // Runs only when f_19797_ is a multiple of 10 and m_20092_ is false. Tiers below 2 end
            // the handler here, which is harmless because nothing follows.
            if (Karma.effectiveBadLuckTier(player) < 2) {
                return;
            }
            BlockPos pos = player.m_20183_();
            StructureStart start = level.m_215010_().m_220491_(pos, CORN_MAZES);
            if (!start.m_73603_()) {
                return;
            }
            for (StructurePiece piece : start.m_73602_()) {
                BoundingBox box = piece.m_73547_();
                if (!box.m_71051_(pos)) {
                    continue;
                }
                // Clearance is the smallest of the four distances to the box's horizontal bounds,
                // and Y is ignored. In a box running 0 to 31 on both axes, standing at x 10 and z
                // 6 gives min(10, 21, 6, 25) = 6, which is short of CURSE_INSET, so nothing
                // happens.
                int clearance = Math.min(
                        Math.min(pos.m_123341_() - box.m_162395_(), box.m_162399_() - pos.m_123341_()),
                        Math.min(pos.m_123343_() - box.m_162398_(), box.m_162401_() - pos.m_123343_()));
                if (clearance >= CURSE_INSET) {
                    // The first piece that qualifies ends the scan.
                    MaizeTravel.enter(player);
                    return;
                }
            }
        }
    }

    private static void activateRitual(ServerLevel level, ServerPlayer player, BlockPos first) {
        // Re-checks on the later tick because the lantern or its base may have changed since
        // placement; m_46805_ must also hold for the position.
        if (!level.m_46805_(first) || !isAltarHalf(level, first)) {
            return; // the lantern is gone or its base no longer matches
        }
        Direction axis = null;
        // Takes the first horizontal neighbour in Direction.Plane.HORIZONTAL order that is also an
        // altar half. With lanterns on several sides, only that first one pairs.
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos neighbour = first.m_121945_(direction);
            if (level.m_46805_(neighbour) && isAltarHalf(level, neighbour)) {
                axis = direction;
                break;
            }
        }
        if (axis == null) {
            return; // single lantern: no altar, no bind
        }

        BlockPos second = first.m_121945_(axis);
        // Each of the four positions the ritual changes must pass m_7966_ for the player.
        if (!level.m_7966_(player, first) || !level.m_7966_(player, second)
                || !level.m_7966_(player, first.m_7495_()) || !level.m_7966_(player, second.m_7495_())) {
            return; // spawn protection and similar restrictions
        }

        BlockPos baseA = first.m_7495_();
        BlockPos baseB = second.m_7495_();
        // The old bases are saved so that a half-done swap can be undone.
        BlockState oldA = level.m_8055_(baseA);
        BlockState oldB = level.m_8055_(baseB);

        // turn both altar bases into the blood portal
        BlockState abyss = ModBlocks.BLOOD_PORTAL.get().m_49966_();
        // If the first set fails, || skips the second, and restoring both still puts each block
        // back.
        if (!level.m_7731_(baseA, abyss, 3) || !level.m_7731_(baseB, abyss, 3)) {
            level.m_7731_(baseA, oldA, 3); // restore both bases if either failed
            level.m_7731_(baseB, oldB, 3);
            return;
        }

        // both lanterns are consumed
        level.m_46961_(first, false);
        level.m_46961_(second, false);

        LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
        if (bolt != null) {
            // The bolt stands at the midpoint of the two block centres, at lantern height.
            // Lanterns at x 10 and 11 with z 5 give x = (10 + 11) / 2.0 + 0.5 = 11.0 and z = 5.5.
            bolt.m_6027_((first.m_123341_() + second.m_123341_()) / 2.0 + 0.5, first.m_123342_(), (first.m_123343_() + second.m_123343_()) / 2.0 + 0.5);
            bolt.m_20874_(true); // pure spectacle; it harms nothing
            level.m_7967_(bolt);
        }
    }

    private static boolean isRitualLantern(BlockState state) {
        return state.m_60713_(Blocks.f_50144_)
                || (state.m_60734_() instanceof CarvablePumpkinBlock carved && carved.isLit());
    }

    private static boolean isAltarHalf(ServerLevel level, BlockPos pos) {
        // An altar half is a ritual lantern standing directly on a f_220863_ block.
        return isRitualLantern(level.m_8055_(pos))
                && level.m_8055_(pos.m_7495_()).m_60713_(Blocks.f_220863_);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops any queued ritual so it cannot fire when the player logs back in.
        PENDING.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // The static map lives as long as the class does, so it is emptied when the server stops.
        PENDING.clear();
    }
}
