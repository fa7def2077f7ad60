/*
 * Turns some naturally spawning monsters inside a wraith dungeon into wraiths. It listens for the
 * final step of a mob spawn and filters out spawns that are not natural, are already cancelled,
 * are wraiths or are not monsters. Of the rest, those standing inside a wraith dungeon structure
 * have a one-in-WRAITH_CHANCE roll. On success the handler adds a new wraith at the same spot and
 * cancels the original spawn.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.entity.WraithEntity;
import com.beltalio.hauntedhallows.registry.ModEntities;
import com.beltalio.hauntedhallows.registry.ModTags;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Wraiths appear in wraith dungeons by replacing the occasional monster that
 * spawns naturally inside one.
 */
@Mod.EventBusSubscriber(modid = "hauntedhallows")
public final class WraithNaturalSpawningEvents {

    /** One in this many natural monster spawns inside a wraith dungeon becomes a wraith. */
    private static final int WRAITH_CHANCE = 16;

    private WraithNaturalSpawningEvents() {
    }

    /** Occasionally swaps a natural monster spawn inside a wraith dungeon for a wraith. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void replaceDungeonMonster(MobSpawnEvent.FinalizeSpawn event) {
        // LOWEST priority runs this after other handlers, so a cancellation they made is already
        // visible here.
        if (event.getSpawnType() != MobSpawnType.NATURAL || event.isSpawnCancelled()) {
            return;
        }
        Mob originalMob = event.getEntity();
        // Excluding wraiths keeps a spawned wraith from being replaced again if it ever reaches
        // this handler.
        if (originalMob.m_6095_() == ModEntities.WRAITH.get()
                || originalMob.m_6095_().m_20674_() != MobCategory.MONSTER) {
            return;
        }
        ServerLevel level = event.getLevel().m_6018_();
        BlockPos spawnPos = BlockPos.m_274561_(event.getX(), event.getY(), event.getZ());
        boolean insideDungeon = level.m_215010_()
                .m_220491_(spawnPos, ModTags.Structures.WRAITH_DUNGEONS).m_73603_();
        // Only a draw of 0 out of 0..15 passes, so roughly one qualifying spawn in 16 is replaced.
        if (!insideDungeon || level.f_46441_.m_188503_(WRAITH_CHANCE) != 0) {
            return;
        }
        WraithEntity wraith = ModEntities.WRAITH.get().m_20615_(level);
        // If no wraith could be created, the original monster spawns unchanged.
        if (wraith == null) {
            return;
        }
        // The wraith takes the original spawn's coordinates, with a random facing from 0 to 360
        // and a pitch of 0.
        wraith.m_7678_(event.getX(), event.getY(), event.getZ(),
                level.f_46441_.m_188501_() * 360.0f, 0.0f);
        // The wraith is finalized with EVENT rather than NATURAL, so it cannot pass the NATURAL
        // check at the top of this handler.
        wraith.m_6518_(event.getLevel(), event.getDifficulty(), MobSpawnType.EVENT, null, null);
        // The original spawn is cancelled only when the wraith was actually added, so a failed add
        // never leaves the spot empty.
        if (level.m_7967_(wraith)) {
            event.setSpawnCancelled(true);
        }
    }
}
