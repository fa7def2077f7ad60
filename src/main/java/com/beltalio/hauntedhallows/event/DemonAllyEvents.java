/*
 * Stops mobs that DemonAllies counts as allied from hurting or targeting each other, on the server
 * only. Attacks between allies are cancelled outright. A target switch onto an ally is redirected
 * to the current target of the mob's owning DemonEntity, or cleared if that target cannot be used.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.combat.DemonAllies;
import com.beltalio.hauntedhallows.entity.DemonEntity;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows",
        bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DemonAllyEvents
{
    private DemonAllyEvents()
    {
    }

    @SubscribeEvent
    public static void friendlyFire(final LivingAttackEvent event)
    {
        // The attacker is the entity behind the damage source, so under the vanilla damage source
        // rule a projectile counts for whoever fired it.
        if (!event.getEntity().level().isClientSide
                && DemonAllies.allied(event.getEntity(), event.getSource().getEntity()))
        {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void friendlyTarget(final LivingChangeTargetEvent event)
    {
        if (!(event.getEntity() instanceof Mob mob)
                || !(mob.level() instanceof ServerLevel level)
                || !DemonAllies.allied(mob, event.getNewTarget()))
        {
            return;
        }

        // The owner UUID is looked up in this server level only; a missing owner, or one that is
        // not a DemonEntity, yields no replacement.
        UUID owner = DemonAllies.owner(mob);
        Entity boss = owner == null ? null : level.getEntity(owner);
        LivingEntity replacement = boss instanceof DemonEntity demon ? demon.getTarget() : null;
        // The replacement is dropped if it is the mob itself, absent, dead or also an ally, and
        // the mob then gets no target at all.
        if (replacement == mob
                || replacement == null
                || !replacement.isAlive()
                || DemonAllies.allied(mob, replacement))
        {
            replacement = null;
        }
        // Clearing the remembered attacker keeps an earlier hit from an ally from being held as a
        // reason to target it.
        mob.setLastHurtByMob(null);
        event.setNewTarget(replacement);
    }
}
