/*
 * Registers ten sound events for the crow, the music discs and the doorbell, each through
 * sound(name). That helper uses one string both as the registry id and as the path of the sound's
 * ResourceLocation in the hauntedhallows namespace.
 */
package com.beltalio.hauntedhallows.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModFestivalSounds {
  /**
   * SOUNDS must stay declared above the fields that call sound(), because static fields initialise
   * in textual order and an earlier field would find SOUNDS still null.
   */
  public static final DeferredRegister<SoundEvent> SOUNDS =
      DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "hauntedhallows");

  public static final RegistryObject<SoundEvent> CROW_IDLE = sound("crow.idle");
  public static final RegistryObject<SoundEvent> CROW_HURT = sound("crow.hurt");
  public static final RegistryObject<SoundEvent> CROW_DEATH = sound("crow.death");
  public static final RegistryObject<SoundEvent> BRAIN_SPOOK = sound("music_disc.brain_spook");
  public static final RegistryObject<SoundEvent> HAUNTED_PLAYHOUSE = sound("music_disc.haunted_playhouse");
  public static final RegistryObject<SoundEvent> HOUSE_OF_MIRRORS = sound("music_disc.house_of_mirrors");
  public static final RegistryObject<SoundEvent> SATANIC_PANIC = sound("music_disc.satanic_panic");
  public static final RegistryObject<SoundEvent> SPOOKY_DANCE = sound("music_disc.spooky_dance");
  public static final RegistryObject<SoundEvent> WALTZ_OF_THE_DEAD = sound("music_disc.waltz_of_the_dead");
  public static final RegistryObject<SoundEvent> DOORBELL_USE = sound("doorbell.use");

  private ModFestivalSounds() {
  }

  /**
   * For "crow.idle", the entry is registered as hauntedhallows:crow.idle and the supplier builds
   * its SoundEvent from that same location, so the two cannot drift apart; the name must be a
   * valid ResourceLocation path.
   */
  private static RegistryObject<SoundEvent> sound(String name) {
    return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("hauntedhallows", name)));
  }

  public static void register(IEventBus bus) {
    SOUNDS.register(bus);
  }
}
