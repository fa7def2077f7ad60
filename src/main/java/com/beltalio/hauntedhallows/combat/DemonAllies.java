/*
 * Decides whether two entities share a demon owner. A demon entity owns itself through its own
 * UUID, while minions carry the owner's UUID in persistent data under OWNER, written by mark.
 */
package com.beltalio.hauntedhallows.combat;

import com.beltalio.hauntedhallows.entity.DemonEntity;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public final class DemonAllies {
    public static final String OWNER = "HauntedHallowsDemonOwner";

    private DemonAllies() {
    }

    public static UUID owner(Entity entity) {
        if (entity instanceof DemonEntity) {
            // A demon counts as its own owner, so it is allied with every minion it marked.
            return entity.m_20148_();
        }
        return entity != null && entity.getPersistentData().m_128403_(OWNER)
                ? entity.getPersistentData().m_128342_(OWNER)
                : null;
    }

    public static boolean sameOwner(UUID left, UUID right) {
        // A null left owner is never allied, so two unowned entities do not count as allies.
        return left != null && left.equals(right);
    }

    public static boolean allied(Entity left, Entity right) {
        return sameOwner(owner(left), owner(right));
    }

    public static void mark(Mob minion, DemonEntity owner) {
        minion.getPersistentData().m_128362_(OWNER, owner.m_20148_());
    }
}
