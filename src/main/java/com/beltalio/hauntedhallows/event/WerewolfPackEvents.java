/*
 * Keeps wolves tagged "hauntedhallows_pack:" plus a UUID tied to their werewolf leader. Every 20
 * of its own ticks, a wolf looks up that UUID on its server level. If the leader passes m_6084_
 * and lists the wolf as a member, the miss count is cleared and the leader's player target is
 * copied onto the wolf. Otherwise the count grows, and after ten misses in a row the wolf is
 * removed.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.entity.WerewolfEntity;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class WerewolfPackEvents {

    /**
     * Miss counts per wolf, one per 20-tick check; weak keys let removed wolves drop out of the
     * map.
     */
    private static final Map<Wolf, Integer> ORPHAN_SECONDS = new WeakHashMap<>();

    private WerewolfPackEvents() {}

    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Wolf w)) return;
        if (!(w.m_9236_() instanceof ServerLevel level) || w.f_19797_ % 20 != 0) return;
        for (String tag : w.m_19880_()) {
            if (!tag.startsWith("hauntedhallows_pack:")) continue;
            UUID boss;
            try {
                boss = UUID.fromString(tag.substring("hauntedhallows_pack:".length()));
            } catch (IllegalArgumentException ignored) {
                continue;
            }
            Entity found = level.m_8791_(boss);
            if (found instanceof WerewolfEntity e && e.m_6084_() && e.isPackMember(w)) {
                ORPHAN_SECONDS.remove(w);
                LivingEntity target = e.m_5448_();
                // When the leader has no valid player target, the wolf's current target is left
                // untouched.
                if (!(target instanceof Player p) || !p.m_6084_()
                        || p.m_7500_() || p.m_5833_()) return;
                // Re-applied on every check while the leader keeps its target, so the 1200 passed
                // to m_7870_ is renewed every 20 ticks.
                w.m_7870_(1200);
                w.m_6925_(p.m_20148_());
                w.m_6710_(p);
            } else if (ORPHAN_SECONDS.merge(w, 1, Integer::sum) >= 10) {
                // The pack leader has been gone for ten checks
                w.m_146870_();
                ORPHAN_SECONDS.remove(w);
            }
            // Only the first pack tag with a parsable UUID is handled.
            return;
        }
    }
}
