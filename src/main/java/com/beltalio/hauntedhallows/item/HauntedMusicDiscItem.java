/*
 * Passes the comparator signal, sound supplier, properties and length in ticks straight to the
 * record item and adds no behaviour of its own.
 */
package com.beltalio.hauntedhallows.item;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.RecordItem;

/**
 * One of the mod's music discs.
 */
public final class HauntedMusicDiscItem extends RecordItem {
    public HauntedMusicDiscItem(int comparatorSignal, Supplier<SoundEvent> sound, Properties properties, int lengthInTicks) {
        super(comparatorSignal, sound, properties, lengthInTicks);
    }
}
