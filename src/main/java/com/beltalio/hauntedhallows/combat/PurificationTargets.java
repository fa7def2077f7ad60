/*
 * Defines what counts as unholy for purification: the mob type f_21641_, the holy_water_sensitive
 * entity tag, vampirism, or, for players only, lycanthropy infection.
 */
package com.beltalio.hauntedhallows.combat;

import com.beltalio.hauntedhallows.vampire.VampirismManager;
import com.beltalio.hauntedhallows.werewolf.LycanthropyManager;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.player.Player;

public final class PurificationTargets {
    private static final TagKey<EntityType<?>> SENSITIVE = TagKey.m_203882_(
            Registries.f_256939_,
            new ResourceLocation("hauntedhallows", "holy_water_sensitive")
    );

    private PurificationTargets() {
    }

    public static boolean isUnholy(LivingEntity entity) {
        // The checks short-circuit in order. Vampirism is tested for any living entity, but
        // infection only for Player instances, so infected non-player mobs are unholy only through
        // the other checks.
        return entity.m_6336_() == MobType.f_21641_
                || entity.m_6095_().m_204039_(SENSITIVE)
                || VampirismManager.isVampire(entity)
                || entity instanceof Player player && LycanthropyManager.isInfected(player);
    }
}
