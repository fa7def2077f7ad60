/*
 * Builds six music disc items through disc(), each tied to a sound event from ModFestivalSounds.
 * It keeps two fixed lists of them: every disc, and a five-disc subset that leaves out
 * SATANIC_PANIC, from which randomDisc draws. The items go into a separate item register that
 * register(bus) attaches. get() on any field, and therefore randomDisc, works only after Forge has
 * run item registration.
 */
package com.beltalio.hauntedhallows.registry;

import com.beltalio.hauntedhallows.item.HauntedMusicDiscItem;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMusicDiscs {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "hauntedhallows");

    public static final RegistryObject<HauntedMusicDiscItem> BRAIN_SPOOK = disc("brain_spook", 1,
            ModFestivalSounds.BRAIN_SPOOK, 2703);

    public static final RegistryObject<HauntedMusicDiscItem> HAUNTED_PLAYHOUSE = disc("haunted_playhouse", 2,
            ModFestivalSounds.HAUNTED_PLAYHOUSE, 2562);

    public static final RegistryObject<HauntedMusicDiscItem> HOUSE_OF_MIRRORS = disc("house_of_mirrors", 3,
            ModFestivalSounds.HOUSE_OF_MIRRORS, 3625);

    public static final RegistryObject<HauntedMusicDiscItem> SATANIC_PANIC = disc("satanic_panic", 4,
            ModFestivalSounds.SATANIC_PANIC, 3880);

    public static final RegistryObject<HauntedMusicDiscItem> SPOOKY_DANCE = disc("spooky_dance", 5,
            ModFestivalSounds.SPOOKY_DANCE, 1697);

    public static final RegistryObject<HauntedMusicDiscItem> WALTZ_OF_THE_DEAD = disc("waltz_of_the_dead", 6,
            ModFestivalSounds.WALTZ_OF_THE_DEAD, 2008);

    /**
     * Both lists must stay below the disc fields, because static initialisation runs in textual
     * order and List.of rejects the null an earlier position would see.
     */
    public static final List<RegistryObject<HauntedMusicDiscItem>> ALL = List.of(
            BRAIN_SPOOK, HAUNTED_PLAYHOUSE, HOUSE_OF_MIRRORS, SATANIC_PANIC, SPOOKY_DANCE, WALTZ_OF_THE_DEAD);

    public static final List<RegistryObject<HauntedMusicDiscItem>> VILLAGE_SELECTION = List.of(
            BRAIN_SPOOK, HAUNTED_PLAYHOUSE, HOUSE_OF_MIRRORS, SPOOKY_DANCE, WALTZ_OF_THE_DEAD);

    private ModMusicDiscs() {
    }

    private static RegistryObject<HauntedMusicDiscItem> disc(String name, int signal,
            Supplier<SoundEvent> sound, int ticks) {
        // Ids gain a "music_disc_" prefix, so "brain_spook" becomes
        // hauntedhallows:music_disc_brain_spook; the sound is handed over as its RegistryObject
        // supplier, and signal and ticks pass through unchanged.
        return ITEMS.register("music_disc_" + name, () -> new HauntedMusicDiscItem(signal, sound,
                new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE), ticks));
    }

    public static ItemStack randomDisc(RandomSource random) {
        // random.m_188503_ is called with 5 and its result is used as a list index, so it must
        // fall in 0..4 or List.get throws; each call builds a new ItemStack from the chosen item.
        return new ItemStack(VILLAGE_SELECTION.get(random.m_188503_(VILLAGE_SELECTION.size())).get());
    }

    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
